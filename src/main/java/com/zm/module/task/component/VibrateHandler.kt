/*
 * Plays the activity click sound for a web-page message, ignoring the payload and never replying
 * to the callback.
 */
package com.zm.module.task.component

import android.util.Log
import app.util.SoundPlayer

object VibrateHandler : ZmX5WebView.MessageHandler<Any?, Any?> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResponseCallback<Any?>) {
        Log.e("ahq", "正在加载震动音效")
        SoundPlayer.playActivitiesClick()
    }
}
