/*
 * Reports true when the user is not logged in, because the result negates isLoggedIn. Any
 * exception reports the string "0".
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.task.component.ZmX5WebView.Handler2
import com.zm.module.task.component.ZmX5WebView.ResultCallback
import configs.Constants

object CheckLoginHandler : Handler2<Any?, Any> {
    override fun handle(data: Any?, callback: ResultCallback<Any>) {
        Log.e("ahq", "正在加checkLogin")
        try {
            callback.onResult(!Constants.Companion.instance.isLoggedIn())
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
