/*
 * Sets up the red-packet rain reminder directly, without any permission checks. It parses the
 * bridge data into the shared gameJsonObject, sends one notification, then schedules from the f
 * and f1 fields. The callback is answered with "1" on success and "0" otherwise.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import app.notification.NotificationSender
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import org.json.JSONException
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

internal class RedPacketRainScheduler(
    private val permissions: RxPermissions,
    private val data: Any,
    private val callback: WVJBWebView.WVJBResponseCallback<Any>
) {

    /**
     * Everything here runs on the calling thread, since no coroutine is launched, and the callback
     * is answered exactly once on each path.
     */
    fun run() {
        // This replaces the shared gameJsonObject. A payload that is not a JSON object ends the
        // run here with "0".
        GameWVJBWebViewHelper.gameJsonObject = try {
            JSONObject(data.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onResult("0")
            return
        }
        NotificationSender.send(
            FragmentRouter.context,
            "${"【"}${
                FragmentRouter.context?.getString(R.string.project_name)
            }${"】"}超级红包雨，瓜分100万，每天整点不间断！"
        )
        var f = ""
        if (GameWVJBWebViewHelper.gameJsonObject.has("f")) f = GameWVJBWebViewHelper.gameJsonObject.getString("f")
        var f1 = ""
        if (GameWVJBWebViewHelper.gameJsonObject.has("f1")) f1 = GameWVJBWebViewHelper.gameJsonObject.getString("f1")
        // Only values that are non-empty and not the text "null" reach callScheduleTimedRedPacket.
        // For example, a payload missing f replies "0", although the notification has already been
        // sent.
        if (f.run { isNotEmpty() }) {
            if (f1.run { isNotEmpty() } && f != "null" && f1 != "null") {
                try {
                    GameWVJBWebViewHelper.callScheduleTimedRedPacket(f, f1)
                    ToastUtils.toast("开启红包雨提醒成功")
                    callback.onResult("1")
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onResult("0")
                }
            } else {
                callback.onResult("0")
            }
        } else {
            callback.onResult("0")
        }
    }

}
