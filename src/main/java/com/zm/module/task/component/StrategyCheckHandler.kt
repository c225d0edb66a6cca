/*
 * Checks that the page's JSON has "act", "name" and "strategy_id" and replies "1" if so, "0"
 * otherwise. A strategy_id that getInt cannot read as a number, or data that is not a JSON object,
 * also gives "0".
 */
package com.zm.module.task.component

import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 策略检测
 */
object StrategyCheckHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val json = JSONObject(data.toString())
            if (json.has("act") && json.has("name") && json.has("strategy_id")) {
                val act = json.getString("act")
                val name = json.getString("name")
                val strategyId = json.getInt("strategy_id")
                callBack.onResult("1")
            } else {
                callBack.onResult("0")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callBack.onResult("0");
        }
    }
}
