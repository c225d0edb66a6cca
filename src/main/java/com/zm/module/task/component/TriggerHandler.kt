/*
 * Plays the activities click sound on every call, ignores the payload and never replies through
 * the callback.
 */
package com.zm.module.task.component

import app.util.SoundPlayer
import wendu.webviewjavascriptbridge.WVJBWebView

object TriggerHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        SoundPlayer.playActivitiesClick()
    }
}
