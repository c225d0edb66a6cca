package com.zm.module.task.component

class X5CheckInDialogVideoCallback(private val view: ZmX5WebView) : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // The callback is sent even when the dialog was already detached.
            if (signInDialog.isAdded) {
                signInDialog.dismissDialog()
            }
            view.sendCallback("signInVideoAdCallback")
        }
    }
}
