/*
 * Opens the payload's "url" externally when isAppInstalled holds for it. The reply is "1" whenever
 * parsing succeeds, including when "url" is absent or the check fails, so "1" does not mean
 * anything was opened.
 */
package com.zm.module.task.component

import android.util.Log
import org.json.JSONObject
import utils.webview.isAppInstalled
import utils.webview.openExternal

object JumpWebViewHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加jumpWebView")
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                if (url.isAppInstalled()) {
                    url.openExternal()
                    // These fields are read only when all three keys are present, and only after
                    // the URL has already been opened. A non-integer strategy_id makes getInt
                    // throw, so the reply becomes "0" even though the open happened.
                    if (jsonObject.has("act")
                        && jsonObject.has("name")
                        && jsonObject.has("strategy_id")
                    ) {
                        val act = jsonObject.getString("act")
                        val name = jsonObject.getString("name")
                        val strategy_id = jsonObject.getInt("strategy_id")
                    }
                }
            }
            callback.onResult("1")
        } catch (exception: Exception) {
            callback.onResult("0")
        }
    }
}
