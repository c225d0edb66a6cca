/*
 * After the video, requests double coins for a won level, calls the page's gameDoubleCallback,
 * then closes the game ad dialog.
 */
package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

internal class GameAdDialogVideoCallback(private val model: GameViewModel, private val view: WVJBWebView) :
    () -> Unit {
    override fun invoke() {
        val get = GameWVJBWebViewHelper
        // A missing isSuccess key throws here, before the page is called or the dialog is closed.
        if (get.gameJsonObject.getBoolean("isSuccess")) {
            model.loadWinDoubleCoin(get.gameJsonObject.getInt("level"))
        }
        view.callHandler("gameDoubleCallback")
        get.gameAdDialog.dismiss()
    }
}
