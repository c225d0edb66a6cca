/*
 * Shows the plain sign-in popup by passing the raw request text, callback and web view to
 * ZmX5WebViewHelper.showSignInPopup. There is no try/catch here, so exceptions reach the caller.
 */
package com.zm.module.task.component

import android.util.Log
import androidx.fragment.app.Fragment
import com.zm.module.task.component.ZmX5WebView.Handler2
import com.zm.module.task.component.ZmX5WebView.ResultCallback

class SignInPopupPlainHandler(
    private val fragment: Fragment,
    private val view: ZmX5WebView
) : Handler2<Any?, Any> {
    override fun handle(data: Any?, callback: ResultCallback<Any>) {
        Log.e("ahq", "正在加载自动签到弹窗（无翻倍）")
        ZmX5WebViewHelper.showSignInPopup(
            fragment,
            data.toString(),
            callback,
            view
        )
    }
}
