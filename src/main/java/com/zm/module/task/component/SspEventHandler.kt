package com.zm.module.task.component

import android.util.Log
import org.json.JSONObject

/**
 * Checks that the payload carries "act", "name" and an integer "strategy_id", and replies "1" when
 * they are all present. A missing key, a non-integer strategy_id or an unparsable payload gets
 * "0".
 */
object SspEventHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加sspEvent")
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("act") && jsonObject.has("name") && jsonObject.has("strategy_id")) {
                val act = jsonObject.getString("act")
                val name = jsonObject.getString("name")
                val strategyId = jsonObject.getInt("strategy_id")
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            callback.onResult("0")
        }
    }
}
