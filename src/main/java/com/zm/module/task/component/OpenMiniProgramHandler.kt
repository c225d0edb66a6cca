/*
 * Launches a WeChat mini program from the page's appId and path. When an id is supplied, it
 * reports that id back through the page's openAutoDownloadSuccess JavaScript function.
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.share.ShareUtils
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import org.json.JSONObject

class OpenMiniProgramHandler(val  webView: ZmX5WebView) : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        Log.e("ahq", "正在加载唤起微信小程序")
        val json = JSONObject(data.toString())
        // optString gives an empty string for a missing id, whereas appId and path use getString
        // and throw when absent.
        val id = json.optString("id")
        val appId = json.getString("appId")
        val path = json.getString("path")
        ShareUtils.launchMiniProgram(appId, path)
        if (!id.isNullOrEmpty()){
            webView.callJsWith("openAutoDownloadSuccess", id)
        }
    }
}
