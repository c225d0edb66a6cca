/*
 * Answers a web page's login check: a logged-in user gets true, otherwise the login screen opens
 * and the call reports false. Any exception, such as data that is not JSON text, reports the
 * string "0" instead of a boolean.
 */
package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import com.zm.module.task.component.ZmX5WebView.Handler2
import com.zm.module.task.component.ZmX5WebView.ResultCallback
import configs.Constants
import org.json.JSONObject

object CheckLoginForLoginHandler : Handler2<Any?, Any> {
    override fun handle(data: Any?, callback: ResultCallback<Any>) {
        Log.e("ahq", "正在加checkLoginForLogin")
        try {
            if (Constants.Companion.instance.isLoggedIn()) {
                callback.onResult(true)
            } else {
                val `object` = JSONObject(data.toString())
                // A request without "from" still passes the key to the login route, with an empty
                // value.
                var from = ""
                if (`object`.has("from")) {
                    from = `object`.getString("from")
                }
                val map = mapOf("from" to from)
                FragmentRouter.navigate("/module_mine/login", map)
                callback.onResult(false)
            }
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
