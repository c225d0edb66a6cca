/*
 * Bridge handler that copies the "text" field of a JSON payload from the web page onto the system
 * clipboard. It replies "1" after the copy and "0" when the key is missing or anything throws.
 */
package com.zm.module.task.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.fragment.router.FragmentRouter
import configs.Constants
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object ClipboardHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        val jsonObject: JSONObject
        try {
            // The payload is turned into a string first, so any value whose toString is not a JSON
            // object throws and ends in the "0" reply.
            jsonObject = JSONObject(data.toString())
            if (jsonObject.has("text")) {
                val text = jsonObject.getString("text")
                // If the router has no context, the null result fails the cast to
                // ClipboardManager, and the catch turns that into a "0" reply.
                val clipboardManager = FragmentRouter.context
                    ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager
                    .setPrimaryClip(
                        ClipData
                            .newPlainText(Constants.clipLabel, text)
                    )
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }

}
