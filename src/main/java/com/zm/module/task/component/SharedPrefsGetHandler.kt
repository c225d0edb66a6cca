/*
 * Bridge handler that returns, as a string, the value named by the payload's key: the stored token
 * for SAVE_TOKEN, otherwise an entry from Kue.kue.sp. Any exception, including a missing key,
 * replies null.
 */
package com.zm.module.task.component

import com.zm.base.BaseApplication
import com.zm.base.Kue

import configs.sp

import app.auth.AppTokenStore

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

object SharedPrefsGetHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            val key = JSONObject(data.toString()).getString("key")
            // The key's suffix selects the stored value's type; it is stripped before lookup
            val ret = if (key == "SAVE_TOKEN") {
                // Tested before the suffixes, so this exact key never reaches the preferences.
                AppTokenStore.getToken(BaseApplication.app)
            } else if (key.endsWith("_int")) {
                // Example: "coins_int" drops its last 4 characters to read int "coins"; an absent
                // entry yields "0".
                Kue.kue.sp.getInt(key.substring(0, key.length - 4), 0).toString()
            } else if (key.endsWith("_long")) {
                Kue.kue.sp.getLong(key.substring(0, key.length - 5), 0L).toString()
            } else if (key.endsWith("_boolean")) {
                Kue.kue.sp.getBoolean(key.substring(0, key.length - 8), false).toString()
            } else if (key.endsWith("_float")) {
                Kue.kue.sp.getFloat(key.substring(0, key.length - 6), 0f).toString()
            } else {
                // A key with no known suffix is read as a string, defaulting to "-1".
                Kue.kue.sp.getString(key, "-1")
            }
            callback.onResult(ret)
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult(null)
        }

    }
}
