/*
 * Bridge handler that answers the page with the negation of Constants.configCheck, so a true
 * setting replies false.
 */
package com.zm.module.task.component

import configs.Constants
import wendu.webviewjavascriptbridge.WVJBWebView

object ConfigCheckHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            // The normal reply is a Boolean, unlike the string "0" sent from the catch.
            callback.onResult(!Constants.configCheck)
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
