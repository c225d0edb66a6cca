/*
 * Calls GameWVJBWebViewHelper.handleToggleMusic with this handler's web view and 1, ignoring the
 * page's data and sending no reply.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

class WebViewRefreshHandler(
    private val webView: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        GameWVJBWebViewHelper.handleToggleMusic(webView, 1)
    }
}
