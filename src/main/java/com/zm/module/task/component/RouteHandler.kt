/*
 * Routes a url from the bridge payload. Paths that belong to bottom-navigation tabs pop the back
 * stack to the home route and then select that tab, and any other path goes to
 * FragmentRouter.openUri. The reply is "1" after routing, "0" when the url key is missing, and "0"
 * for any parse, cast or routing failure.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import app.auth.RouteConfig
import org.json.JSONObject
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

object RouteHandler : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                when (val selectTabService = FragmentRouter.getService("/main/service") as OnBottomNavigationSelected) {
                    is OnBottomNavigationSelected -> {
                        when (url) {
                            "/module_stackroom/index",
                            "/module_task/game",
                            "/module_mine/index",
                            "/module_task/active",
                            "/module_task/h5tab",
                            "/module_walk/index",
                            "/module_task/index" -> {
                                // The stack is popped to the home path before the tab switch. For
                                // example, "/module_mine/index" sent from a deeper page first
                                // returns to home and then selects the mine tab.
                                FragmentRouter.popBackTo(RouteConfig.homePath)
                                selectTabService.selectTab(url)
                            }

                            else -> FragmentRouter.openUri(url)
                        }
                    }
                }
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (err: Throwable) {
            err.printStackTrace()
            callback.onResult("0")
        }
    }
}
