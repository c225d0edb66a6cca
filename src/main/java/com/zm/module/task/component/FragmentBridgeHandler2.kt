/*
 * Bridge handler that hands its fragment, web view, request text and reply callback to
 * GameWVJBWebViewHelper.callSignInShowDialog.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import wendu.webviewjavascriptbridge.WVJBWebView

class FragmentBridgeHandler2(
    private val fragment: Fragment,
    private val webView: WVJBWebView
) :
    WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {
        val instance = GameWVJBWebViewHelper
        // Both data and callback must be non-null, or this throws NullPointerException.
        instance.callSignInShowDialog(this.fragment, data!!.toString(), callback!!, this.webView)
    }
}
