/*
 * Bridge handler that fetches the "/task/service" service from FragmentRouter and calls
 * refresh(false) on it; the payload is ignored.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter

import service.ITaskService

import wendu.webviewjavascriptbridge.WVJBWebView

object TaskServiceHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        (FragmentRouter.getService("/task/service") as ITaskService).refresh(false)
    }
}
