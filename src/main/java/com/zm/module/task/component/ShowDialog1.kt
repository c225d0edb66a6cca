package com.zm.module.task.component

internal class ShowDialog1(private val prizeId: Int) : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.exchangeDialog.setPrizeId(prizeId)
    }
}
