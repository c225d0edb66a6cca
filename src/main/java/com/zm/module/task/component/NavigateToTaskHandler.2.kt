/*
 * Ignores its payload and asks the service registered at "/main/service" to switch the bottom
 * navigation to the task index route; the cast throws if that service is not an
 * OnBottomNavigationSelected.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

object NavigateToTaskHandler : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        (FragmentRouter.getService("/main/service") as OnBottomNavigationSelected)
            .selectTab("/module_task/index")
    }
}
