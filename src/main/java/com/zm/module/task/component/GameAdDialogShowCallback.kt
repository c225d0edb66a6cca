/*
 * Shows the shared game ad dialog each time it is invoked.
 */
package com.zm.module.task.component

internal object GameAdDialogShowCallback : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.gameAdDialog.show()
    }
}
