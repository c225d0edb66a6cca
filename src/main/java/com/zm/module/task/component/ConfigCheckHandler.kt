package com.zm.module.task.component

import configs.Constants
import wendu.webviewjavascriptbridge.WVJBWebView

object ConfigCheckHandler : WVJBWebView.k_2<Any, Any> {

    override fun a(data: Any, callback: WVJBWebView.n_2<Any>) {
        try {
            callback.onResult(!Constants.configCheck)
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
