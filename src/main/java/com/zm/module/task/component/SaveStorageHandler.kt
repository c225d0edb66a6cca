/*
 * Parses the H5 payload as JSON and stores its "key" and "value" strings in the app's preferences.
 */
package com.zm.module.task.component

import com.zm.base.Kue
import configs.prefs
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Bridge handler that persists a key/value pair sent from H5 in SharedPreferences.
 */
object SaveStorageHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val dataJson = JSONObject(data.toString())
            val editor = Kue.kue.prefs().edit()
            // getString throws when either field is missing, so such a payload stores nothing and
            // replies "0".
            editor.putString(dataJson.getString("key"), dataJson.getString("value"))
            // apply() writes to disk asynchronously, so "1" can be sent before the value is
            // persisted.
            editor.apply()
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
