package com.zm.module.task.component

class X5ExchangeDialogPrizeCallback(private val level: Int) : () -> Unit {
    override fun invoke() {
        // Hands level to the shared lotteryDialog held by ZmX5WebViewHelper.
        ZmX5WebViewHelper.lotteryDialog.setCoinLevel(level)
    }
}
