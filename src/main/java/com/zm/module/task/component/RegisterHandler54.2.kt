package com.zm.module.task.component

import android.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import wendu.webviewjavascriptbridge.WVJBWebView

object RegisterHandler54 : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any, callback: WVJBWebView.n_2<Any>) {
        GlobalScope.launch {
            try {
                registerHandler54(data, callback)
            } catch (e: JSONException) {
                Log.e("ahq", "invalid message data", e)
            }
        }
    }
}
