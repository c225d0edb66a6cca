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
) : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        try {
            val adManager = AdManager.instance
            if (adManager.hasBlackConfig()) {
                callBack.onResult("0")
                return
            }
            ToastUtils.toast("正在加载视频")
            adManager.requestAdWithListener(fragment, "in_jingcai_video2", layout, object : AdManager.AdListener() {
                override fun onAdSkip() {
                    super.onAdSkip()
                    webView.n("guessAdCallback")
                }
            })
            callBack.onResult("1");
        } catch (e: Throwable) {
            e.printStackTrace()
            callBack.onResult("0");
        }
    }
}
