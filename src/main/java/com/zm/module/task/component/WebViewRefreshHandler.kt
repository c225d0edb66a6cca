package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

class WebViewRefreshHandler(
    private val webView: WVJBWebView
) : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        GameWVJBWebViewHelper.instance.handleToggleMusic(webView, 1)
    }
}
