/*
 * Calls ResourceManager.instance.release() on every invocation, ignoring both arguments it
 * receives.
 */
package com.zm.module.task.component

import resource.ResourceManager
import wendu.webviewjavascriptbridge.WVJBWebView

object ResourceReleaseHandler : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        ResourceManager.instance.release()
    }
}
