package com.zm.module.task.component

import util.AppUtil
import wendu.webviewjavascriptbridge.WVJBWebView

object TriggerHandler : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        AppUtil.instance.trigger()
    }
}
