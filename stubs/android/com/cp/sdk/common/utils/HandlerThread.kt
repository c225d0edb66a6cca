/*
 * Stand-in for the common utilities of the launch SDK (com.cp.sdk.common.utils, not served): a
 * handler on a new background thread of its own.
 */
package com.cp.sdk.common.utils

import android.os.Handler
import android.os.Message

object HandlerThread {
    fun newHandler(callback: (Message) -> Boolean): Handler {
        val thread = android.os.HandlerThread("launch-worker")
        thread.start()
        return Handler(thread.looper, callback)
    }
}
