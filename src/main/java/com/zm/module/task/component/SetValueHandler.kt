/*
 * Stores one string pair sent by the page in the preferences returned by kuePrefs. Any throwable
 * prints its stack trace and reports "0".
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.base.Kue
import com.zm.module.task.component.ZmX5WebView.Handler2
import com.zm.module.task.component.ZmX5WebView.ResultCallback
import configs.kuePrefs
import org.json.JSONObject

object SetValueHandler : Handler2<Any?, Any> {
    override fun handle(data: Any?, callback: ResultCallback<Any>) {
        try {
            Log.e("ahq", "正在加载setValue")
            val `object` = JSONObject(data.toString())
            val prefs = kuePrefs(Kue.kue)
            val editor = prefs.edit()
            // getString throws when "key" or "value" is absent, so both are required. An existing
            // entry with the same key is overwritten.
            editor.putString(`object`.getString("key"), `object`.getString("value"))
            // apply writes to disk asynchronously, so the "1" that follows does not confirm the
            // disk write.
            editor.apply()
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
