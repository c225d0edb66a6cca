/*
 * Acts as a one-shot receiver: its first broadcast of any action unregisters it through the
 * context field, which must be set before registering, and only a screen-off broadcast calls
 * callback.
 */
package com.android.sdk.ent.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ScreenOffReceiver : BroadcastReceiver() {
    lateinit var callback: () -> Unit
    lateinit var context: Context
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            this.context.unregisterReceiver(this)
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                callback()
            }
        }
    }
}
