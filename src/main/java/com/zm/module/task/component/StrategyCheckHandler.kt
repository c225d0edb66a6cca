package com.zm.module.task.component

import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 策略检测
 */
object StrategyCheckHandler : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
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
