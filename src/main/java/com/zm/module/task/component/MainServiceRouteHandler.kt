/*
 * Bridge handler that routes a "url" sent by the page. Five tab paths return to the home route and
 * switch the bottom tab, and any other path is opened through the router. It replies "1" once
 * routing is done, and "0" when the key is missing or anything is thrown.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import app.auth.RouteConfig
import org.json.JSONObject
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

object MainServiceRouteHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // The service is looked up before the branch, so a missing or wrong-typed service
                // throws even for non-tab URLs and replies "0".
                val mainService = FragmentRouter
                    .getService("/main/service") as OnBottomNavigationSelected
                when (url) {
                    "/module_stackroom/index", "/module_mine/index",
                    "/module_task/active", "/module_task/index", "/module_walk/index" -> {
                        // Popping back to the home route comes before selecting the tab, so pages
                        // stacked above home are cleared first.
                        FragmentRouter.popBackTo(RouteConfig.homePath)
                        mainService.selectTab(url)
                    }
                    else -> {
                        FragmentRouter.openUri(url)
                    }
                }
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            callback.onResult("0")
        }
    }
}
