package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

class X5GameAdDialogVideoCallback(
    private val model: GameViewModel,
    private val view: ZmX5WebView
) : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // Double coins load only on isSuccess; the callback and dismissal happen either way.
            if (gameArgs.getBoolean("isSuccess")) {
                model.loadWinDoubleCoin(gameArgs.getInt("level"))
            }
            view.sendCallback("gameDoubleCallback")
            gameAdDialog.dismissDialog()
        }
    }
}
