/*
 * Chooses the next step by type. Types 3 and 5 show the normal ad dialog's ad. Type 6 sends 6 to
 * the page handler s and loads the share QR code when model is not null. Any other type does
 * nothing.
 */
package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

internal class NormalAdDialogVideoCallback(
    private val type: Int,
    private val view: WVJBWebView,
    private val s: String,
    private val model: GameViewModel?
) : () -> Unit {
    override fun invoke() {
        when (type) {
            3, 5 -> GameWVJBWebViewHelper.normalAdDialog.showAd()
            6 -> {
                view.callHandler(s, type)
                model?.loadShareQrcode()
            }
        }
    }
}
