/*
 * Launches the mini program named by the page's "appId" and "path" through ShareUtils, then calls
 * the page's "openAutoDownloadSuccess" handler with the optional "id"; callBack is never answered.
 */
package com.zm.module.task.component

import com.zm.module.share.ShareUtils
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 系统下载唤起
 */
class AutoDownloadOpenCallback(
    private val webView: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        val dataStr = data.toString()
        val json = JSONObject(dataStr)
        // optString gives "" for a missing id, which the isNotEmpty check treats as no notice to
        // send.
        val id: String = json.optString("id")
        // A missing appId or path makes getString throw before any launch, and nothing here
        // catches it.
        val appId: String = json.getString("appId")
        val path: String = json.getString("path")
        ShareUtils.launchMiniProgram(appId, path)
        if (id.isNotEmpty()) {
            webView.callHandler("openAutoDownloadSuccess", id);
        }
    }
}
