package com.zm.module.task.component

class X5ExchangeDialogVideoCallback(private val view: ZmX5WebView) : () -> Unit {
    override fun invoke() {
        // Notifies the page, then dismisses only while the dialog is attached.
        view.sendCallback("lotteryAdCallback")
        ZmX5WebViewHelper.lotteryDialog.run {
            if (isAdded) dismissDialog()
        }
    }
}
