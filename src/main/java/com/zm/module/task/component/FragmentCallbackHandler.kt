package com.zm.module.task.component

import androidx.fragment.app.Fragment
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Bridge handler that forwards the H5 data to [WVJBWebViewHelper]
 * together with the hosting fragment and the web view.
 */
class FragmentCallbackHandler(
    private val fragment: Fragment,
    private val view: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        WVJBWebViewHelper.handleFragmentCallback(fragment, data.toString(), callback, view)
    }
}
