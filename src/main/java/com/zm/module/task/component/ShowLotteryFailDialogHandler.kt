/*
 * Adds the page's coin amount through WVJBWebViewHelper.addCoin and answers "1", or answers "0"
 * when parsing or adding throws.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 完成金币添加后的动作处理
 */
class ShowLotteryFailDialogHandler(private val fragment: Fragment) : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            // A missing, null or non-integer coin throws here.
            val coin: Int = JSONObject(data.toString()).getInt("coin")
            WVJBWebViewHelper.addCoin(fragment, coin)
            callback.onResult("1")
        } catch (err: Throwable) {
            callback.onResult("0")
        }
    }
}
