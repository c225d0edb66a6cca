/*
 * Asks the shared normal ad dialog to show its ad when invoked.
 */
package com.zm.module.task.component

internal object NormalAdDialogShowAdCallback : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.normalAdDialog.showAd()
    }
}
