package com.zm.module.task.component

import app.util3.Logger as LogUtil

class X5OnlyCustomerRenderCloseCallback(
    private val view: ZmX5WebView, private val s: String?
) : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            LogUtil.tag(tag).d("=======dialog close callback ")
            // Notifies the page first, then dismisses only while the dialog is still attached.
            view.sendCallback(s)
            if (customerDialog.isAdded) {
                customerDialog.dismissDialog()
            }
        }
    }
}
