/*
 * Does nothing but reply "1"; the "0" branch runs only if that first onResult call itself throws.
 */
package com.zm.module.task.component

import wendu.webviewjavascriptbridge.WVJBWebView

object NoOpHandler2 : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            callBack.onResult("1");
        } catch (e: Throwable) {
            callBack.onResult("0");
        }
    }
}
