/*
 * Fetches the "/main/service" router service, casts it to OnBottomNavigationSelected and selects
 * the "/module_task/index" tab; the page's data is ignored and no reply is sent.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

object NavigateToTaskHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        val selected = FragmentRouter.getService("/main/service") as OnBottomNavigationSelected
        selected.selectTab("/module_task/index")
    }
}
