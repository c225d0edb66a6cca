package com.zm.module.task.component

import app.fragment.router.FragmentRouter

import service.ITaskService

import wendu.webviewjavascriptbridge.WVJBWebView

object TaskServiceHandler : WVJBWebView.k_2<Any?, Any?> {
    override fun a(data: Any?, callback: WVJBWebView.n_2<Any?>) {
        (FragmentRouter.getService("/task/service") as ITaskService).refresh(false)
    }
}
