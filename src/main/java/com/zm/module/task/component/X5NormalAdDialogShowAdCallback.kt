package com.zm.module.task.component

object X5NormalAdDialogShowAdCallback : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // Shows the ad in the shared normalAdDialog; no callback is sent.
            normalAdDialog.showAd()
        }
    }
}
