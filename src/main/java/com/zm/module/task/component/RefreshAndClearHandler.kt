/*
 * Lets the page reload its own web view and then drop its back history. Reports "1" after both
 * calls, or "0" if either throws.
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.task.component.ZmX5WebView.Handler2
import com.zm.module.task.component.ZmX5WebView.ResultCallback

class RefreshAndClearHandler (private val view:ZmX5WebView) : Handler2<Any?, Any> {
    override fun handle(data: Any?, callback: ResultCallback<Any>) {
        Log.e("ahq", "正在加refreshAndClear")
        try {
            view.reload()
            view.clearHistory()
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
