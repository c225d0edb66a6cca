package com.zm.module.task.component

import android.util.Log

/** jumpBrowser on the X5 page: the same work as the WVJB page's [OpenUrlHandler]. */
object JumpBrowserHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加jumpBrowser")
        OpenUrlHandler.handler(data, callback)
    }
}
