package com.zm.module.task.component

internal object ShowNormalAdDialog1 : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.normalAdDialog.showAd()
    }
}
