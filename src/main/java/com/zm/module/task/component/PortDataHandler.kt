/*
 * Bridge handler that reads a JSON object from the request text; any throwable, malformed JSON
 * included, is printed before the callback runs.
 */
package com.zm.module.task.component

import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

// Parses "port" and the comma-separated "data"; only a failure is answered
object PortDataHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("port")) {
                // The casts need "port" and "data" to be JSON strings; a number fails the cast and
                // reaches the catch. Example: data "a,b" splits into [a, b].
                val key = jsonObject.get("port") as String
                if (jsonObject.has("data")) {
                    val dataList = (jsonObject.get("data") as String).split(",")
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            callback?.onResult("0")
        }

    }
}
