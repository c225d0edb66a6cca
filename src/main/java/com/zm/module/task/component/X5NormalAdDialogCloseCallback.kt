package com.zm.module.task.component

class X5NormalAdDialogCloseCallback(
    private val view: ZmX5WebView, private val s: String?
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        // Sends s and i to the page, then dismisses if attached.
        view.sendCallback(s, i)
        ZmX5WebViewHelper.run {
            if (normalAdDialog.isAdded) {
                normalAdDialog.dismissDialog()
            }
        }
    }
}
