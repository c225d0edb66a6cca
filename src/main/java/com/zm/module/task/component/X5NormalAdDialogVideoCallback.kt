package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

class X5NormalAdDialogVideoCallback(
    private val level: Int,
    private val view: ZmX5WebView,
    private val s: String?,
    private val model: GameViewModel?
) : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            // Levels 3 and 5 show the ad; 6 replies and loads the QR code unless model is null;
            // others do nothing.
            when (level) {
                3 -> normalAdDialog.showAd()
                5 -> normalAdDialog.showAd()
                6 -> {
                    view.sendCallback(s, level)
                    model?.loadShareQrcode()
                }
            }
        }

    }
}
