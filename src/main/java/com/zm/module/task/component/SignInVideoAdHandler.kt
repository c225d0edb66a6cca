package com.zm.module.task.component

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager

import wendu.webviewjavascriptbridge.WVJBWebView

class SignInVideoAdHandler(
    private val fragment: Fragment,
    private val group: ViewGroup,
    private val view: WVJBWebView
) : WVJBWebView.k_2<Any?, Any?> {
    override fun a(data: Any?, callback: WVJBWebView.n_2<Any?>) {
        try {
            val adManager = AdManager
            if (adManager.hasBlackConfig()) {
                callback.onResult("0")
                return
            }
            ToastUtils.toast("正在加载视频")
            adManager.requestAdWithListener(
                fragment, "in_task_video2", group,
                object : AdManager.AdListener() {
                    override fun onAdSkip() {
                        super.onAdSkip()
                        view.n("signInVideoAdCallback")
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
