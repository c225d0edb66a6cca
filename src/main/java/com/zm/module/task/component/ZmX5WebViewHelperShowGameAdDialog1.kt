package com.zm.module.task.component

object ZmX5WebViewHelperShowGameAdDialog1 : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // Shows the gameAdDialog instance shared through ZmX5WebViewHelper.
            gameAdDialog.show()
        }
    }
}
