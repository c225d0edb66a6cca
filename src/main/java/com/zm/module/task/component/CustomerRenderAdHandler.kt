/*
 * Passes the payload text, fragment, web view and ad container to
 * ZmX5WebViewHelper.showCustomerRenderAd, which owns the normal reply through the forwarded
 * callback.
 */
package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.Logger

class CustomerRenderAdHandler(
    private val fragment: Fragment,
    private val view: ZmX5WebView,
    private val container: ViewGroup
) : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Logger.tagged(ZmX5WebViewHelper.TAG)
            .debug("==========showCustomerRenderAdDialog==enter")
        try {
            ZmX5WebViewHelper.showCustomerRenderAd(
                fragment,
                data.toString(),
                callback,
                view,
                container
            )
        } catch (throwable: Throwable) {
            // Any throwable from the helper is logged, and the page is answered with null rather
            // than the "0" string the other handlers in this package send.
            Logger.tagged(ZmX5WebViewHelper.TAG).debug("==========showCustomerRenderAdDialog==error: $throwable")
            callback.onResult(null)
        }
    }
}
