/*
 * Forwards the raw payload text, the fragment and the web view to
 * ZmX5WebViewHelper.showCoinDialog. handle sends no reply of its own, so any reply goes through
 * the callback it passes on.
 */
package com.zm.module.task.component

import android.util.Log
import androidx.fragment.app.Fragment

class CoinDialogHandler(private val fragment: Fragment, private val view: ZmX5WebView) : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加载showDialog 金币弹窗")
        ZmX5WebViewHelper.showCoinDialog(fragment,data.toString(),callback,view)
    }
}
