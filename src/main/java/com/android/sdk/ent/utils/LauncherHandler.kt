/*
 * Supplies a lazy main-thread Handler and background handlers from HandlerThread; both callbacks
 * return false, so no message is handled here.
 */
package com.android.sdk.ent.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.cp.sdk.common.utils.HandlerThread

object LauncherHandler {
    val uiHandler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback { false })
    }

    fun createHandler() = HandlerThread.newHandler(::handleMessage)

    private fun handleMessage(message: Message): Boolean {
        return false
    }
}
