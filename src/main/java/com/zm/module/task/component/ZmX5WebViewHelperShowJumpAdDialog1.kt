package com.zm.module.task.component

object ZmX5WebViewHelperShowJumpAdDialog1 : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // Closes the shared jumpAdDialog without sending any callback to the page.
            jumpAdDialog.close()
        }
    }
}
