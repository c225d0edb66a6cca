package com.zm.module.task.component

internal object ShowJumpAdDialog1 : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.jumpDialog.show()
    }
}
