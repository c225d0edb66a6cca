package com.zm.module.task.component

import androidx.fragment.app.Fragment

import wendu.webviewjavascriptbridge.WVJBWebView

class WebViewCallHandler(
    private val fragment: Fragment,
    private val view: WVJBWebView
) : WVJBWebView.k_2<Any?, Any?> {
    override fun a(data: Any?, callback: WVJBWebView.n_2<Any?>) {
        WVJBWebViewHelper.handleWebViewCall(fragment, data.toString(), callback, view)
    }
}
