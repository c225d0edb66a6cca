/*
 * Handles a web-page navigation message whose JSON payload carries a "url". Five fixed tab routes
 * pop the stack back to the home route and switch the bottom tab through the service registered at
 * "/main/service". Any other route is opened with FragmentRouter.openUri.
 */
package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import app.auth.RouteConfig
import org.json.JSONObject
import service.OnBottomNavigationSelected

object PushUrlHandler : ZmX5WebView.MessageHandler<Any?, Any?> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResponseCallback<Any?>) {
        Log.e("ahq", "正在加pushUrl")
        // Malformed JSON or any routing failure replies "0"; a successful navigation replies "1".
        try {
            JSONObject(data.toString()).run {
                if (has("url")) {
                    val url = getString("url")
                    // If the registered service is not an OnBottomNavigationSelected, this cast
                    // throws, and the catch below turns that into a "0" reply.
                    val service = FragmentRouter.getService("/main/service") as OnBottomNavigationSelected
                    // Bottom-tab pages go back to the home page and select their tab
                    when (url) {
                        "/module_stackroom/index",
                        "/module_mine/index",
                        "/module_task/active",
                        "/module_news/index",
                        "/module_task/index" -> {
                            FragmentRouter.popBackTo(RouteConfig.homePath)
                            service.selectTab(url)
                        }
                        else -> FragmentRouter.openUri(url)
                    }
                    // This reply is sent only after navigation returns. An exception from
                    // popBackTo, selectTab or openUri skips it and is caught below.
                    callback.onResult("1")
                } else {
                    callback.onResult("0")
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
