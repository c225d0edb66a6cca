/*
 * Reloads the given web view, then clears its back history, replying "1" on success or "0" if
 * either call throws.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Reloads the WebView and clears its history.
 */
class ReloadWebViewHandler(private val view: WVJBWebView) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            view.reload()
            view.clearHistory()
            callback.onResult("1")
        } catch (_: Exception) {
            callback.onResult("0")
        }
    }
}
