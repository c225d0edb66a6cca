package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.fragment.router.FragmentRouter
import org.json.JSONObject

object JumpBrowserHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加jumpBrowser")
        val jsonObject = JSONObject(data.toString())
        val url = jsonObject.getString("url")
        if (url.isNotEmpty() && jsonObject.has("url")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val context = FragmentRouter.context
            context?.startActivity(intent)
        }
    }
}
