/*
 * Bridge handler that opens the web page named by a "url" field. Absolute URLs on one
 * customer-service chat host start CustomerServiceActivity, and other absolute URLs go to the
 * in-app "/module_task/page" route. Relative paths are first prefixed with the H5 base address. A
 * payload without a "url" key does nothing.
 */
package com.zm.module.task.component

import android.content.Intent
import app.fragment.router.FragmentRouter
import app.util3.Logger
import app.auth.H5Urls
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object WebPageHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        Logger.LOG_TAG_HOLDER.withTag("ahq").log("goWebViewPage")
        val jsonObject = JSONObject(data.toString())
        if (jsonObject.has("url")) {
            val url = jsonObject.getString("url")
            if (url.startsWith("http")) {
                // The prefix includes the https scheme, so the same host over plain http falls
                // through to the generic page route.
                if (url.startsWith("https://ykf-webchat.7moor.com")) {
                    val intent = Intent(
                        FragmentRouter.context,
                        CustomerServiceActivity::class.java
                    )
                    intent.putExtra("url", url)
                    intent.putExtra("no_bar", false)
                    FragmentRouter.context?.startActivity(intent)
                } else {
                    FragmentRouter.navigate(
                        "/module_task/page",
                        mutableMapOf("url" to url))
                }
            } else {
                // Relative paths are resolved against the H5 base address
                FragmentRouter.navigate(
                    "/module_task/page",
                    mutableMapOf("url" to H5Urls.getH5BaseUrl() + url))
            }
        }
    }

}
