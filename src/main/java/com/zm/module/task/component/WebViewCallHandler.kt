/*
 * Bridge handler that passes the payload as a string, with the fragment, callback and web view, to
 * WVJBWebViewHelper.handleWebViewCall, which is left to reply.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment

import wendu.webviewjavascriptbridge.WVJBWebView

class WebViewCallHandler(
    private val fragment: Fragment,
    private val view: WVJBWebView
) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        WVJBWebViewHelper.handleWebViewCall(fragment, data.toString(), callback, view)
    }
}
