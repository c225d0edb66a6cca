package com.zm.module.task.component

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import wendu.webviewjavascriptbridge.WVJBWebView

object RegisterHandler54 : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any, callback: WVJBWebView.n_2<Any>) {
        GlobalScope.launch {
            registerHandler54(data, callback)
        }
    }
}
