package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

class X5JumpDialogVideoCallback(
    private val model: GameViewModel,
    private val view: ZmX5WebView
) : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // The page callback name comes from jumpArgs "callBack", not a fixed string.
            model.loadJumpDoubleCoin(jumpArgs.getInt("level"))
            view.sendCallback(jumpArgs.getString("callBack"))
            jumpAdDialog.dismissDialog()
        }
    }
}
