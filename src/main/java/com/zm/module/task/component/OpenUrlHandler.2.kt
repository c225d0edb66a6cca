/*
 * Bridge handler that reads a "url" field from the page's JSON and hands it to the router. A
 * missing key or any thrown error replies "0".
 */
package com.zm.module.task.component

import android.net.Uri
import app.fragment.router.FragmentRouter
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object OpenUrlHandler : WVJBWebView.k_2<Any, Any> {

    override fun a(data: Any, callback: WVJBWebView.n_2<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // The string passes through Uri.parse and back to text before it reaches the
                // router.
                FragmentRouter.openUri(Uri.parse(url).toString())
            } else {
                callback.onResult("0")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            callback.onResult("0")
        }
    }
}
