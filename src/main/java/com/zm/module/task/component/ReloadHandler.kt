/*
 * Bridge handler bound to one web view; it reloads it, clears its history and answers "1", or "0"
 * if either call throws.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

//刷新网页内容
class ReloadHandler(private val webView: WVJBWebView) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            this.webView.reload()
            this.webView.clearHistory()
            callback?.onResult("1")
        } catch (t: Exception) {
            callback?.onResult("0")
        }

    }
}
