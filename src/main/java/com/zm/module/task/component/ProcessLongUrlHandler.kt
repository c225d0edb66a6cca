/*
 * Opens the page's "url" with openExternal, but only when isAppInstalled(url) is true. Replies "1"
 * whether or not anything was opened, even when "url" is absent; "0" comes only from a thrown
 * Exception, such as data that is not a JSON object.
 */
package com.zm.module.task.component

import org.json.JSONObject
import utils.webview.isAppInstalled
import utils.webview.openExternal
import wendu.webviewjavascriptbridge.WVJBWebView

object ProcessLongUrlHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val json = JSONObject(data.toString())
            if (json.has("url")) {
                val url = json.getString("url")
                if (isAppInstalled(url)) {
                    openExternal(url)
                    if (json.has("act") && json.has("name") && json.has("strategy_id")) {
                        val act = json.getString("act")
                        val name = json.getString("name")
                        val strategyId = json.getInt("strategy_id")
                    }
                }
            }
            callBack.onResult("1");
        } catch (e: Exception) {
            callBack.onResult("0");
        }
    }
}
