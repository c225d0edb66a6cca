/*
 * Forwards the Int it receives to the page handler named s, then closes the shared normal ad
 * dialog if it is attached.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

internal class NormalAdDialogCloseCallback(private val view: WVJBWebView, private val s: String) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        view.callHandler(s, p1)
        GameWVJBWebViewHelper.apply {
            if (normalAdDialog.isAdded) normalAdDialog.dismiss()
        }
    }
}
