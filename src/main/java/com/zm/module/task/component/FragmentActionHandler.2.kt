/*
 * Bridge handler that ignores its payload, runs WVJBWebViewHelper.handleFragmentAction on the
 * fragment and replies "1" on success or "0" if anything is thrown.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment

import wendu.webviewjavascriptbridge.WVJBWebView

class FragmentActionHandler(
    private val fragment: Fragment
) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            WVJBWebViewHelper.handleFragmentAction(fragment)
            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
