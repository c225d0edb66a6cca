/*
 * Opens a url from the bridge payload externally, but only when isAppInstalled accepts it. It
 * replies "1" whenever parsing succeeds, even if nothing was opened, and "0" for any exception
 * thrown while parsing or opening.
 */
package com.zm.module.task.component

import org.json.JSONObject
import utils.webview.isAppInstalled
import utils.webview.openExternal
import wendu.webviewjavascriptbridge.WVJBWebView

object ReportLongUrlHandler : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                if (isAppInstalled(url)) {
                    openExternal(url)
                    // act, name and strategy_id are read only when all three keys exist. A
                    // strategy_id that is not an integer makes getInt throw, so the reply becomes
                    // "0" even though the url has already been opened.
                    if (
                        jsonObject.has("act") &&
                        jsonObject.has("name") &&
                        jsonObject.has("strategy_id")
                    ) {
                        val act: String = jsonObject.getString("act")
                        val name: String = jsonObject.getString("name")
                        val strategyId: Int = jsonObject.getInt("strategy_id")
                    }
                }
            }
            callback.onResult("1")
        } catch (err: Exception) {
            callback.onResult("0")
        }
    }
}
