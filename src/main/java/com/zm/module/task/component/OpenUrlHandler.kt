package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import app.fragment.router.FragmentRouter
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object OpenUrlHandler : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        val json = JSONObject(data.toString())
        val url = json.getString("url")
        if (url.isNotEmpty() && json.has("url")){
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            FragmentRouter.context?.startActivity(intent)
        }
    }
}
