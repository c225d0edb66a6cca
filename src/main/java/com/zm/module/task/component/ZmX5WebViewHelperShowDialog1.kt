package com.zm.module.task.component

class ZmX5WebViewHelperShowDialog1(private val level: Int) : () -> Unit {
    override fun invoke() {
        // Hands level to the shared lotteryDialog held by ZmX5WebViewHelper.
        ZmX5WebViewHelper.lotteryDialog.setCoinLevel(level)
    }
}
