package com.zm.module.task.component

import app.util3.Logger
import app.fragment.router.FragmentRouter

import wendu.webviewjavascriptbridge.WVJBWebView

object GoBackHandler : WVJBWebView.k_2<Any?, Any?> {
    override fun a(data: Any?, callback: WVJBWebView.n_2<Any?>) {
        Logger.tag("Tag270").log("goBack")
        FragmentRouter.popBackStack()
    }
}
