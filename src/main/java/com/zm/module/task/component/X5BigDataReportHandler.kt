/*
 * Reads a JSON report message sent by the page and, when "en", "en_sub" and "kv_value" are all
 * present, reports them through BDReportHelper with kv_value split on commas. A parse or cast
 * failure answers the page with "0", while a successful or skipped report sends no reply.
 */
package com.zm.module.task.component

import com.zm.datareport.BDReportHelper
import app.util3.Logger
import org.json.JSONObject

object X5BigDataReportHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            var eventAct: String? = ""
            var eventData: String? = ""
            var eventEn: String = ""
            var eventSubEn: String = ""
            var eventKvValue: String = ""
            if (jsonObject.has("act")) {
                eventAct = jsonObject.get("act") as String
                if (jsonObject.has("data")) {
                    eventData = jsonObject.get("data") as String
                }
            }
            if (jsonObject.has("en")) {
                // Each as String cast throws if the field holds a number or an object, and that
                // failure lands in the catch.
                eventEn = jsonObject.get("en") as String
                if (jsonObject.has("en_sub")) {
                    eventSubEn = jsonObject.get("en_sub") as String

                    if (jsonObject.has("kv_value")) {
                        eventKvValue = jsonObject.get("kv_value") as String

                        Logger.tagged("H5BigDataReportV2Log").debug("en=$eventEn, subEn=$eventSubEn, kvValue=${eventKvValue.split(",")}")
                        // For example, kv_value "a,b" reports the list [a, b], and an empty
                        // kv_value gives a one-item list holding an empty string.
                        BDReportHelper.report(eventEn, eventSubEn, eventKvValue.split(","))
                    }
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            callback.onResult("0")
        }
    }
}
