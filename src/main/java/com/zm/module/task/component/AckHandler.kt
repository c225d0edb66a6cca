/*
 * Bridge handler that replies "1" to every call and ignores its payload; the catch sends "0" only
 * if that first reply throws.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

object AckHandler : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            callback.onResult("1")
        } catch (err: Throwable) {
            callback.onResult("0")
        }
    }
}
