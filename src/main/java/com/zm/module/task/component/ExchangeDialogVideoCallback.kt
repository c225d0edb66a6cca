/*
 * Calls the page's lotteryAdCallback handler first, then closes the shared exchange dialog only if
 * it is attached.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

internal class ExchangeDialogVideoCallback(private val view: WVJBWebView) : () -> Unit {
    override fun invoke() {
        view.callHandler("lotteryAdCallback")
        GameWVJBWebViewHelper.apply {
            if (exchangeDialog.isAdded) exchangeDialog.dismiss()
        }
    }
}
