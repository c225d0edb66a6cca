/*
 * Passes its prize id to the shared exchange dialog when invoked.
 */
package com.zm.module.task.component

internal class ExchangeDialogPrizeCallback(private val prizeId: Int) : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.exchangeDialog.setPrizeId(prizeId)
    }
}
