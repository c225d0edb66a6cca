package com.zm.module.task.component

import lib.base.core.log.Logger
import app.fragment.router.FragmentRouter

import wendu.webviewjavascriptbridge.WVJBWebView

object GoBackHandler : WVJBWebView.k_2<Any?, Any?> {
    override fun a(data: Any?, callback: WVJBWebView.n_2<Any?>) {
        Logger.tag("Tag270").log("goBack")
        FragmentRouter.popBackStack()
    }
}
