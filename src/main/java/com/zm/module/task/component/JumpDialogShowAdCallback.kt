/*
 * Shows the shared jump dialog each time it is invoked.
 */
package com.zm.module.task.component

internal object JumpDialogShowAdCallback : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.jumpDialog.show()
    }
}
