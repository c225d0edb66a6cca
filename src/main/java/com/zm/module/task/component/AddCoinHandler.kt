/*
 * Reads the integer "coin" from the page's JSON and passes it with the fragment to
 * GameWVJBWebViewHelper.callShowLotteryFailDialog, replying "1" when that returns and "0" on any
 * throw.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 显示加线恭喜获得能量
 */
class AddCoinHandler(
    private val fragment: Fragment
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            // Null data becomes the string "null", which JSONObject rejects, so the reply is "0".
            val json = JSONObject(data.toString())
            val coin = json.getInt("coin")
            GameWVJBWebViewHelper.callShowLotteryFailDialog(fragment, coin)
            callBack.onResult("1");
        } catch (e: Throwable) {
            callBack.onResult("0");
        }
    }
}
