package com.zm.module.task.component

import android.util.Log
import androidx.fragment.app.Fragment

/**
 * Ignores the payload and asks ZmX5WebViewHelper to show the newbie task dialog. It replies "1"
 * when that call returns and "0" if it throws.
 */
class NewbieTaskDialogHandler(private val fragment: Fragment) : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        try {
            Log.e("ahq", "正在加载新人任务弹窗")
            ZmX5WebViewHelper.showNewbieTaskDialog(fragment)
            callback.onResult("1")
        } catch (throwable: Throwable) {
            callback.onResult("0")
        }
    }
}
