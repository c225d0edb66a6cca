/*
 * Asks GameWVJBWebViewHelper.instance to show the new-user dialog on the given fragment; replies
 * "1" if that call returns and "0" if it throws.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 显示签到Dialog
 */
class FragmentActionHandler<T, R>(
    private val fragment: Fragment
) : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        try {
            GameWVJBWebViewHelper.instance.callShowNewUserDialog(fragment)
            callBack.onResult("1");
        } catch (e: Throwable) {
            callBack.onResult("0");
        }
    }
}
