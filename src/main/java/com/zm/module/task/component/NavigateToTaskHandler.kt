package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

object NavigateToTaskHandler : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        val selected = FragmentRouter.getService("/main/service") as OnBottomNavigationSelected
        selected.selectTab("/module_task/index")
    }
}
