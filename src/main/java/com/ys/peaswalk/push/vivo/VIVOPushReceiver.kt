/*
 * Handles vivo push callbacks. A notification click opens MainActivity, or routes through
 * pushJumpRouterByUrl when the click's skip content is a JSON object holding jumpUri. A non-empty
 * registration id is saved under VIVO_CID in the kue preferences and then uploaded through
 * MainRepository.uploadCID.
 */
package com.ys.peaswalk.push.vivo

import android.content.Context
import android.content.Intent

import app.util3.Logger

import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.ys.peaswalk.Repository.MainRepository
import com.ys.peaswalk.activity.MainActivity
import com.ys.peaswalk.push.pushJumpRouterByUrl
import com.zm.base.BaseApplication
import com.zm.base.Kue

import configs.kueConfigs

import org.json.JSONException
import org.json.JSONObject

class VIVOPushReceiver : OpenClientPushMessageReceiver() {
    companion object {
        val TAG = VIVOPushReceiver::class.java.simpleName
    }

    /**
     * @param msg     通知栏消息体
     */
    override fun onNotificationMessageClicked(context: Context, msg: UPSNotificationMessage) {
        val customContent = msg.skipContent

        val log = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContent
        Logger.withTag(TAG).debug(log)

        // Empty skip content carries no route, so the app is simply opened on its main screen.
        if (customContent.isEmpty()) {
            val intent = Intent(BaseApplication.app, MainActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BaseApplication.app.startActivity(intent)

            return
        }

        // Content that is not a JSON object throws JSONException, which is caught here and
        // opens nothing.
        val jsonData = try {
            JSONObject(msg.getSkipContent())
        } catch (e: JSONException) {
            Logger.withTag(TAG).debug("skipContent is not a JSON object")
            return
        }
        // For example, {"jumpUri":"a"} is routed, while {} falls through to the plain MainActivity
        // launch below.
        if (jsonData.has("jumpUri")) {
            //路由跳转
            pushJumpRouterByUrl(context,jsonData)
            return
        }

        val intent = Intent(BaseApplication.app, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BaseApplication.app.startActivity(intent)
    }

    /**
     * 接收 RegId
     */
    override fun onReceiveRegId(context: Context, regId: String) {
        // An empty regId is only logged, so a blank id is neither saved nor uploaded.
        if (regId.length > 0) {
            val log = "onReceiveRegId regId = " + regId
            Logger.withTag(TAG).debug(log)
            //缓存regId方便业务使用

            var  pre = kueConfigs(Kue.kue)
            var editor = pre.edit()
            editor.putString("VIVO_CID", regId)
            editor.apply()
            MainRepository.uploadCID()
        } else {
            Logger.withTag(TAG).debug("VIVO regId is Empty!")
        }
    }
}
