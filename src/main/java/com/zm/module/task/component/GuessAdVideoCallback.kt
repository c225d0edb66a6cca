package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 广告窗
 */
class GuessAdVideoCallback(
    private val fragment: Fragment,
    private val layout: ViewGroup,
    private val webView: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val adManager = AdManager
            if (adManager.hasBlackConfig()) {
                callBack.onResult("0")
                return
            }
            ToastUtils.toast("正在加载视频")
            adManager.requestAdWithListener(fragment, "in_jingcai_video2", layout, object : AdManager.AdListener() {
                override fun onAdSkip() {
                    super.onAdSkip()
                    webView.callHandler("guessAdCallback")
                }
            })
            callBack.onResult("1");
        } catch (e: Throwable) {
            e.printStackTrace()
            callBack.onResult("0");
        }
    }
}
