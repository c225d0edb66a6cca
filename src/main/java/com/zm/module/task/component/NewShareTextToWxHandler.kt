/*
 * Shares a web page link to WeChat from the page's JSON payload. It replies "1" once the share is
 * started and "0" when no url is given.
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.share.ShareUtils
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import org.json.JSONObject

/**
 * 直接分享到微信
 */
object NewShareTextToWxHandler : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        Log.e("ahq", "正在加载newShareTextToWx")
        val json = JSONObject(data.toString())
        // A missing title, summary or imgUrl falls back to an empty string, so only url decides
        // the outcome; for example {"title":"x"} replies "0".
        val title = if (json.has("title")) json.getString("title") else ""
        val description = if (json.has("summary")) json.getString("summary") else ""
        val url = if (json.has("url")) json.getString("url") else ""
        val imgUrl = if (json.has("imgUrl")) json.getString("imgUrl") else ""
        if (url.isNotEmpty()) {
            ShareUtils.shareWebpageToWx(url, title, description, imgUrl)
            callback.onResult("1")
        } else {
            callback.onResult("0")
        }

    }
}
