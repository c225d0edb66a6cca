package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

object NoOpHandler : WVJBWebView.k_2<Any?, Any?> {
    override fun a(data: Any?, callback: WVJBWebView.n_2<Any?>) {
        // Accepts the call and does nothing
    }
}
