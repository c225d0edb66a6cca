/*
 * Answers the page's request for device information with one JSON string. The string holds the
 * platform, app version, auth token, device identifiers, user ids and nickname, all read from
 * app-wide stores at the moment of the call.
 */
package com.zm.module.task.component

import android.util.Log
import app.auth.AppTokenStore
import com.zm.base.BaseApplication
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import configs.Constants
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取设备信息
 */
object EquipmentInfoHandler : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        Log.e("ahq", "正在加getEquipmentInformation")
        // A JSONException while filling the object sends the plain string "0" instead, so the page
        // has to treat "0" as failure rather than as JSON.
        try {
            val json = JSONObject()
            json.put("platform", "android")
            json.put("version", Constants.getVersion())
            json.put("token", AppTokenStore.getAuthorization(BaseApplication.app))
            json.put("android_device_id", Constants.deviceId())
            json.put("android_imei", Constants.getImei())
            json.put("android_uuid", Constants.getUuid())
            json.put("udi", Constants.getUdi())
            json.put("uid", Constants.getUid())
            json.put("qid", Constants.getQid())
            json.put("nickname", Constants.nickname)
            callback.onResult(json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
