package com.zm.module.task.component

class X5NormalAdDialogRewardCallback(
    private val view: ZmX5WebView,
    private val s: String?
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        // Passes i back with s before dismissing an attached dialog.
        view.sendCallback(s, i)
        ZmX5WebViewHelper.run {
            if (normalAdDialog.isAdded) {
                normalAdDialog.dismissDialog()
            }
        }
    }
}
