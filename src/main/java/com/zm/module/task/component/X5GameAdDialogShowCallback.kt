package com.zm.module.task.component

object X5GameAdDialogShowCallback : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // Shows the gameAdDialog instance shared through ZmX5WebViewHelper.
            gameAdDialog.show()
        }
    }
}
