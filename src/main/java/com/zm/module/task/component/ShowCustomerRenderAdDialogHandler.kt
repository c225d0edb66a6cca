/*
 * Logs entry, then passes the raw payload string, the bridge callback and the fragment, web view
 * and container from the constructor to WVJBWebViewHelper.showCustomerRenderAdDialog.
 */
package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.Logger
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 展示定制模板
 */
class ShowCustomerRenderAdDialogHandler(
        private val fragment: Fragment,
        private val view: WVJBWebView,
        private val group: ViewGroup
) : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        Logger.withTag(WVJBWebViewHelper.logTag()).info("==========showCustomerRenderAdDialog==enter")
        try {
            WVJBWebViewHelper.showCustomerRenderAdDialog(fragment, data.toString(), callback, view, group)
        } catch (err: Throwable) {
            Logger.withTag(WVJBWebViewHelper.logTag()).info("==========showCustomerRenderAdDialog==error: $err")
            // An exception from the helper is logged and answered with null rather than "0".
            callback.onResult(null)
        }
    }
}
