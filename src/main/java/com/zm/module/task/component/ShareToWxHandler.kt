/*
 * Bridge handler that reads title, summary, url and imgUrl from the JSON payload and shares a web
 * page to WeChat through ShareUtils. Each missing field falls back to an empty string.
 */
package com.zm.module.task.component

import com.zm.module.share.ShareUtils

import app.util3.Logger

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

object ShareToWxHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        val jsonObject = JSONObject(data.toString())
        Logger.tag("Tag280").log("newShareTextToWx data=$jsonObject")
        val mTitle = if (jsonObject.has("title")) {
            jsonObject.getString("title")
        } else {
            ""
        }
        val mDesc = if (jsonObject.has("summary")) {
            jsonObject.getString("summary")
        } else {
            ""
        }
        val mPageAddr = if (jsonObject.has("url")) {
            jsonObject.getString("url")
        } else {
            ""
        }
        val mIcon = if (jsonObject.has("imgUrl")) {
            jsonObject.getString("imgUrl")
        } else {
            ""
        }
        // Only the url is required: an empty or absent url replies "0" without sharing, while an
        // empty title, summary or icon still shares and replies "1".
        if (mPageAddr.isNotEmpty()) {
            ShareUtils.shareWebpageToWx(mPageAddr, mTitle, mDesc, mIcon)
            callback.onResult("1")
        } else {
            callback.onResult("0")
        }
    }
}
