package com.zm.module.task.component

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager

import wendu.webviewjavascriptbridge.WVJBWebView

class GuessAdHandler(
    private val fragment: Fragment,
    private val group: ViewGroup,
    private val view: WVJBWebView
) :
    WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            val adManager = AdManager
            if (adManager.hasBlackConfig()) {
                callback.onResult("0")
                return
            }
            ToastUtils.toast("正在加载视频")
            adManager.requestAdWithListener(
                fragment, "in_jingcai_video2", group,
                object : AdManager.AdListener() {
                    override fun onAdSkip() {
                        super.onAdSkip()
                        view.callHandler("guessAdCallback")
                    }
                }
            )
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
