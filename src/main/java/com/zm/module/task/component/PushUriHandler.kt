/*
 * Routes a web-page message to app navigation: the payload's text is parsed as JSON, and its "url"
 * field is passed through Uri.parse and handed to FragmentRouter.openUri.
 */
package com.zm.module.task.component

import android.net.Uri
import android.util.Log
import app.fragment.router.FragmentRouter
import org.json.JSONObject

object PushUriHandler : ZmX5WebView.MessageHandler<Any?, Any?> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResponseCallback<Any?>) {
        Log.e("ahq", "正在加pushUri")
        try {
            JSONObject(data.toString()).run {
                // A payload without a "url" key, or any parse or routing exception, sends "0" to
                // the callback.
                if (has("url")) {
                    val uri = Uri.parse(getString("url"))
                    val url = uri.toString()
                    FragmentRouter.openUri(url)
                } else {
                    callback.onResult("0")
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
