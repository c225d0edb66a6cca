package com.zm.module.task.component

import com.zm.module.share.ShareUtils
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 系统下载唤起
 */
class AutoDownloadOpenCallback(
    private val webView: WVJBWebView
) : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        val dataStr = data.toString()
        val json = JSONObject(dataStr)
        val id: String = json.optString("id")
        val appId: String = json.getString("appId")
        val path: String = json.getString("path")
        ShareUtils.launchMiniProgram(appId, path)
        if (id.isNotEmpty()) {
            webView.o("openAutoDownloadSuccess", id);
        }
    }
}
