package com.zm.module.task.component

import android.webkit.ValueCallback
import app.util3.Logger

/** The answer to the web views' safe-browsing allow list: logged. */
object SafeBrowsingWhitelistCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        Logger.tag("WVJBWebViewHelper").d("safe browsing whitelist set: $value")
    }
}
