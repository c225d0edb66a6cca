package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.fragment.router.FragmentRouter
import org.json.JSONObject

object JumpBrowserHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加jumpBrowser")
        try {
            val jsonObject = JSONObject(data.toString())
            val url = jsonObject.optString("url")
            if (url.isNotEmpty() && jsonObject.has("url")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val context = FragmentRouter.context
                context?.startActivity(intent)
                callback.onResult(if (context != null) "1" else "0")
            } else {
                callback.onResult("0")
            }
        } catch (e: Exception) {
            Log.e("ahq", "jumpBrowser failed", e)
            callback.onResult("0")
        }
    }
}
