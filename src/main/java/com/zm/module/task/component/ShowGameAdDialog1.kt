package com.zm.module.task.component

internal object ShowGameAdDialog1 : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.gameAdDialog.show()
    }
}
