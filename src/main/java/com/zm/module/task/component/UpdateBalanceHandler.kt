/*
 * Receives the page's balance update message and only writes a log line; the callback is not
 * called.
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback

/**
 * 更新余额
 */
object UpdateBalanceHandler : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        Log.e("ahq", "正在加载updateBalance")
    }
}
