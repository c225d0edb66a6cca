/*
 * Stores the receiver, parsed as JSON, through ZmX5WebViewHelper.saveParams, then schedules the
 * rain from the f and f1 values read from getParams. The callback gets "1" only when scheduleRain
 * returns normally; a missing, empty or "null" value, or an exception from scheduleRain, gives
 * "0".
 */
package com.zm.module.task.component

import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import org.json.JSONException
import org.json.JSONObject

/**
 * toString() must yield JSON object text; otherwise the callback is answered "0".
 */
internal fun Any.enableRedPacketRain(rxPermissions: i.w.a.b_2, callback: ZmX5WebView.ResultCallback<Any>) {
    try {
        ZmX5WebViewHelper.saveParams(JSONObject(toString()))
    } catch (e: JSONException) {
        callback.onResult("0")
        return
    }
    // This runs before f and f1 are checked, so it happens even when the callback ends up with
    // "0".
    l.b_2.i.e(i.y.a.h.b_2.g.g(), "【${i.y.a.h.b_2.g.g()?.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！")
    val summary = if (ZmX5WebViewHelper.getParams().has("f")) {
        ZmX5WebViewHelper.getParams().getString("f")
    } else {
        ""
    }
    val description = if (ZmX5WebViewHelper.getParams().has("f1")) {
        ZmX5WebViewHelper.getParams().getString("f1")
    } else {
        ""
    }
    // For example, f = "x" with no f1 key gives description "", so "0" is sent and scheduleRain is
    // not called.
    if (summary.isNotEmpty() && description.isNotEmpty() && summary != "null" && description != "null") {
        try {
            ZmX5WebViewHelper.scheduleRain(summary, description)
            ToastUtils.toast("开启红包雨提醒成功")
            callback.onResult("1")
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onResult("0")
        }
    } else {
        callback.onResult("0")
    }
}
