/*
 * Bridge handler that reads appId and path from the JSON payload, launches the mini program
 * through ShareUtils, and reports the optional id back to the page.
 */
package com.zm.module.task.component

import com.zm.module.share.ShareUtils

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class AutoDownloadHandler(
    private val view: WVJBWebView
) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        val json = JSONObject(data.toString())
        val id = json.optString("id")
        // getString throws when the key is absent, unlike optString above, which gives an empty
        // string.
        val appId = json.getString("appId")
        val path = json.getString("path")
        ShareUtils.launchMiniProgram(appId, path)
        if (!id.isNullOrEmpty()) view.callHandler("openAutoDownloadSuccess", id)
    }
}
