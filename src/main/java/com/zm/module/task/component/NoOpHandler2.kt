package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

object NoOpHandler2 : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        try {
            callBack.onResult("1");
        } catch (e: Throwable) {
            callBack.onResult("0");
        }
    }
}
