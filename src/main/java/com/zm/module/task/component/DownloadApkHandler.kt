/*
 * Starts an APK download from the payload's "url" through DownloadEntrance and never replies. A
 * missing "url" key throws out of handle, an empty one is ignored, and nothing happens when
 * FragmentRouter has no context.
 */
package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import org.json.JSONObject
import utils.download.DownloadEntrance

object DownloadApkHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq","正在加downloadAPK")
        val jsonObject = JSONObject(data.toString())
        val url = jsonObject.getString("url")
        if (url.isNotEmpty()) {
            val context = FragmentRouter.context
            context?.let {
                DownloadEntrance().handleDownloadUrl(
                    it, "WVJBWebViewHelper", url, "", "", 0
                )
            }
        }
    }
}
