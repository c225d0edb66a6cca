package com.zm.module.task.component

object X5JumpDialogCloseCallback : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // Closes the shared jumpAdDialog without sending any callback to the page.
            jumpAdDialog.close()
        }
    }
}
