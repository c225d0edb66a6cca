/*
 * Hands the page's "url" to DownloadEntrance.handleDownloadUrl with FragmentRouter.context as
 * activity and no icon, name or task id; an empty url or null context skips it. No reply is sent.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import org.json.JSONObject
import utils.download.DownloadEntrance
import wendu.webviewjavascriptbridge.WVJBWebView

object DownloadUrlHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        val json = JSONObject(data.toString())
        val url = json.getString("url")
        if (url.isNotEmpty()){
            FragmentRouter.context?.let {
                DownloadEntrance().handleDownloadUrl(
                    activity = it,
                    from = "WVJBWebViewHelper",
                    originUrl = url,
                    icon = "",
                    gameName = "",
                    taskId = 0,
                )
            }
        }
    }
}
