/*
 * Forwards a page event to BDReportHelper.report as en, en_sub and a comma-split kv_value list,
 * after logging it under "H5BigDataReportV2Log". All three keys must be present for a report to be
 * sent; any exception prints its stack trace and replies "0".
 */
package com.zm.module.task.component

import com.zm.datareport.BDReportHelper
import app.util3.Logger
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 数据海报告
 */
object BigDataReportHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val json = JSONObject(data.toString())
            if (json.has("act")) {
                val act: String = json.get("act") as String
                if (json.has("data")) {
                    val dataStr = json.get("data") as String
                    val result = dataStr.split(",")
                }
            }
            //大数据报数
            if (json.has("en")) {
                // Each value is cast with as String, so a number such as {"en":5} throws
                // ClassCastException and lands in the catch.
                val en: String = json.get("en") as String
                if (json.has("en_sub")) {
                    val subEn: String = json.get("en_sub") as String
                    if (json.has("kv_value")) {
                        val kvValue: String = json.get("kv_value") as String
                        Logger.LOG_TAG_HOLDER.tag("H5BigDataReportV2Log").debug("en=$en, subEn=$subEn, kvValue=${kvValue.split(",")}")
                        // kv_value "a,b,,c" becomes ["a", "b", "", "c"] because split keeps empty
                        // pieces.
                        BDReportHelper.report(en, subEn, kvValue.split(","))
                    }
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            callBack.onResult("0");
        }
    }
}
