/*
 * Parses the bridge payload as JSON and, when the en, en_sub and kv_value keys are all present,
 * logs them and sends a two-level tagged report to BDReportHelper. Any parse or cast failure is
 * printed and answered with "0".
 */
package com.zm.module.task.component

import app.util3.Logger
import com.zm.datareport.BDReportHelper
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 大数据数据上报处理
 */
object BigDataReportHandler : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(data.toString())
            val act: String
            val mapKv: List<String>
            if (jsonObject.has("act")) {
                // The as String casts throw when a key holds a value that is not a string, such as
                // a number, and that sends control to the catch.
                act = jsonObject["act"] as String
                if (jsonObject.has("data")) {
                    val mData = jsonObject["data"] as String
                    mapKv = mData.split(",")
                }
            }

            val en: String
            val subEn: String
            val kvValue: List<String>
            if (jsonObject.has("en")) {
                en = jsonObject["en"] as String //一级标签
                if (jsonObject.has("en_sub")) {
                    subEn = jsonObject["en_sub"] as String //二级标签
                    if (jsonObject.has("kv_value")) {
                        // kv_value is a comma-separated string, so "a,b,c" becomes ["a", "b", "c"]
                        // and an empty string becomes the one-element list [""].
                        kvValue = (jsonObject["kv_value"] as String).split(",")
                        Logger.withTag("H5BigDataReportV2Log").info("en=$en, subEn=$subEn, kvValue=$kvValue")
                        BDReportHelper.report(en, subEn, kvValue)
                    }
                }
            }
        } catch (err: Throwable) {
            err.printStackTrace()
            callback.onResult("0")
        }
    }
}
