/*
 * Bridge handler that logs the call and pops the top entry off FragmentRouter's back stack; the
 * payload is ignored.
 */
package com.zm.module.task.component

import app.util3.Logger
import app.fragment.router.FragmentRouter

import wendu.webviewjavascriptbridge.WVJBWebView

object GoBackHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        Logger.tag("Tag270").log("goBack")
        FragmentRouter.popBackStack()
    }
}
