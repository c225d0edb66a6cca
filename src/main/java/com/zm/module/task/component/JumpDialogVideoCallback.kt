/*
 * Reads level and callBack from the stored jumpJsonObject to request double coins and call that
 * page handler, then closes the jump dialog.
 */
package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

internal class JumpDialogVideoCallback(private val model: GameViewModel, private val view: WVJBWebView) :
    () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.apply {
            model.loadJumpDoubleCoin(jumpJsonObject.getInt("level"))
            view.callHandler(jumpJsonObject.getString("callBack"))
            jumpDialog.dismiss()
        }
    }
}
