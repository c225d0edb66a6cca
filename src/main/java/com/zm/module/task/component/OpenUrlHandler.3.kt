/*
 * Hands a url from the bridge payload to the system as an ACTION_VIEW intent, so some other app,
 * such as a browser, opens it.
 */
package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import app.fragment.router.FragmentRouter
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object OpenUrlHandler : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        val jsonObject = JSONObject(data.toString())
        // optString gives an empty string when the key is absent, which skips the launch; nothing
        // starts either when the router has no context.
        val url = jsonObject.optString("url")
        if (url.isNotEmpty() && jsonObject.has("url")) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            FragmentRouter.context?.startActivity(intent)
        }
    }
}
