package com.zm.module.task.component

import com.zm.module.share.ShareUtils

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class AutoDownloadHandler(
    private val view: WVJBWebView
) : WVJBWebView.k_2<Any?, Any?> {
    override fun a(data: Any?, callback: WVJBWebView.n_2<Any?>) {
        val json = JSONObject(data.toString())
        val id = json.optString("id")
        val appId = json.getString("appId")
        val path = json.getString("path")
        ShareUtils.launchMiniProgram(appId, path)
        if (!id.isNullOrEmpty()) view.o("openAutoDownloadSuccess", id)
    }
}
