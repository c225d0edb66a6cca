/*
 * Checks that the bridge payload carries act, name and strategy_id, and replies "1" when all three
 * are present and readable and "0" otherwise.
 */
package com.zm.module.task.component

import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object StrategyReportCheckHandler : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(data.toString())
            val act: String
            val name: String
            val strategyId: Int
            if (jsonObject.has("act") && jsonObject.has("name") && jsonObject.has("strategy_id")) {
                act = jsonObject.getString("act")
                name = jsonObject.getString("name")
                // getInt accepts a number or a numeric string, so "12" passes, while "abc" throws
                // and the catch replies "0".
                strategyId = jsonObject.getInt("strategy_id")
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (err: Throwable) {
            err.printStackTrace()
            callback.onResult("0")
        }
    }
}
