/*
 * Opens the page's "url" with an ACTION_VIEW intent from FragmentRouter.context. Replies "1" only
 * when a context exists and startActivity returns; an empty url, a null context or any Exception
 * gives "0", the last also logged.
 */
package com.zm.module.task.component

import android.content.Intent
import android.util.Log
import android.net.Uri
import app.fragment.router.FragmentRouter
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object OpenUrlHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val json = JSONObject(data.toString())
            val url = json.optString("url")
            // optString returns "" for a missing key, so either check alone rejects an absent url.
            if (url.isNotEmpty() && json.has("url")){
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val context = FragmentRouter.context
                context?.startActivity(intent)
                callBack.onResult(if (context != null) "1" else "0")
            } else {
                callBack.onResult("0")
            }
        } catch (e: Exception) {
            Log.e("ahq", "jumpBrowser failed", e)
            callBack.onResult("0")
        }
    }
}
