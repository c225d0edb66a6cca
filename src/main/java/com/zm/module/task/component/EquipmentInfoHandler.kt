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
        try {
            val json = JSONObject()
            json.put("platform", "android")
            json.put("version", Constants.version)
            json.put("token", AppTokenStore.getAuthorization(BaseApplication.context))
            json.put("android_device_id", Constants.deviceId)
            json.put("android_imei", Constants.imei)
            json.put("android_uuid", Constants.uuid)
            json.put("udi", Constants.udi)
            json.put("uid", Constants.uid)
            json.put("qid", Constants.qid)
            json.put("nickname", Constants.nickname)
            callback.onResult(json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
