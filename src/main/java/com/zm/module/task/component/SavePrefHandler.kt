/*
 * Bridge handler that writes one string from the request into the config preferences and answers
 * "1", or "0" after printing any throwable.
 */
package com.zm.module.task.component

import com.zm.base.Kue
import configs.getConfigPrefs
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

//利用通用sp存储器，达到存储自定义sp的目的
//请求的data内容为JSONObject
//key-->sp的key ，value-->需要存储的内容
object SavePrefHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            val jsonObject = JSONObject(data.toString())
            val editor = getConfigPrefs(Kue.kue).edit()
            // getString throws when "key" or "value" is missing, so nothing is written; apply
            // saves asynchronously, so "1" means queued rather than on disk.
            editor.putString(jsonObject.getString("key"), jsonObject.getString("value"))
            editor.apply()
            callback?.onResult("1")
        } catch (t: Throwable) {
            t.printStackTrace()
            callback?.onResult("0")
        }
    }
}
