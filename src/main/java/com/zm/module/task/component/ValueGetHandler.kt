/*
 * Answers the page's request for a stored value named by key. SAVE_TOKEN returns the saved token;
 * any other key reads a preferences entry whose type comes from the key's suffix.
 */
package com.zm.module.task.component

import android.util.Log
import app.auth.AppTokenStore
import com.zm.base.BaseApplication
import com.zm.base.Kue
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import configs.sp
import org.json.JSONObject

/**
 * 	全局信息获取
 */
object ValueGetHandler : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        try {
            Log.e("ahq", "正在加载valueGet")
            val json = JSONObject(data.toString())
            val key = json.getString("key")
            val result = if (key == "SAVE_TOKEN") {
                AppTokenStore.getToken(BaseApplication.app)
            } else if (key.endsWith("_int")) {
                val k = key.substring(0, key.length - 4)
                Kue.kue.sp.getInt(k, 0).toString()
            } else if (key.endsWith("_long")) {
                val k = key.substring(0, key.length - 5)
                Kue.kue.sp.getLong(k, 0).toString()
            } else if (key.endsWith("_boolean")) {
                val k = key.substring(0, key.length - 8)
                Kue.kue.sp.getBoolean(k, false).toString()
            } else if (key.endsWith("_float")) {
                val k = key.substring(0, key.length - 6)
                Kue.kue.sp.getFloat(k, 0f).toString()
            } else {
                // Keys with no known suffix are read as strings, with "-1" as the default.
                Kue.kue.sp.getString(key, "-1")
            }
            callback.onResult(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any error, such as a payload without a key field, replies null.
            callback.onResult(null)
        }
    }
}
