/*
 * Closes the shared check-in dialog if it is attached, then calls the page's signInVideoAdCallback
 * handler.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

internal class CheckInDialogVideoCallback(private val view: WVJBWebView) : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.apply {
            if (checkInDialog.isAdded) checkInDialog.dismiss()
        }
        view.callHandler("signInVideoAdCallback")
    }
}
