/*
 * Receives GeTui push callbacks and relays them to the app's push listener from AppConfig.
 * Pass-through payloads are decoded into strings and forwarded. Notification arrivals and clicks
 * are logged to Analytics, then wrapped by buildNotificationInfo into a TopicMessage. A received
 * client id is uploaded, then kept both in the instance field and in a shared companion value, so
 * a new service instance starts with the last id any instance received.
 */
package com.android.sdk.ent.utils.push.getui

import android.content.Context
import app.launch.DebugLog
import entsdk.core.lib.base.analytics.Analytics
import app.init.vendor.PushInitializer
import com.android.sdk.ent.utils.push.PushPlatform
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import app.push.core.api.listener.PushListener.TopicMessage

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执
 */
class GeTuiIntentService : GTIntentService() {

    /**
     * Read from the companion only at construction; after that it changes only through
     * onReceiveClientId.
     */
    @JvmField
    var clientId: String = lastClientId

    private companion object {
        /**
         * Volatile so a write made by one instance is visible when another instance is constructed
         * on a different thread.
         */
        @Volatile
        private var lastClientId: String = ""
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        // A null message or payload skips logging and dispatch entirely; the bytes are decoded
        // with the platform default charset.
        msg?.payload?.let {
            val message = String(it)
            DebugLog.logInfo("GET_MSG_DATA:$message")
            handleMessageData(message)
            entsdk.core.lib.base.config.AppConfig.pushListener()?.dispatchData(message)
        }
    }

    fun handleMessageData(json: String) {}

    /**
     * 初始化推送后,
     * 通知到达 -> 自定义通知到达后的行为
     */
    override fun onNotificationMessageArrived(
        context: Context?,
        msg: GTNotificationMessage?
    ) {
        val pusher = PushPlatform.GT
        DebugLog.logInfo(pusher.toString())
        // Inside run, names resolve against the message first, so the service's id is qualified
        // explicitly; a null message takes the elvis branch and logs only the id and platform.
        msg?.run {
            //自定义打点
            Analytics.log("psh", "s", this@GeTuiIntentService.clientId, pusher.toString(), title, content, taskId, messageId)
        } ?: Analytics.log("psh", "s", clientId, pusher.toString())

        // buildNotificationInfo accepts null, so a TopicMessage with null message fields is still
        // dispatched.
        val pushInfo = buildNotificationInfo(msg)
        DebugLog.logInfo("通知到达$pushInfo")
        entsdk.core.lib.base.config.AppConfig.pushListener()?.dispatch(TopicMessage.EVENT_ARRIVED, pushInfo)
    }

    /**
     * 点击通知后回调
     * 通知点击 -> 自定义通知点击后的行为
     */
    override fun onNotificationMessageClicked(
        context: Context?,
        msg: GTNotificationMessage?
    ) {
        // Built before logging, from the same message, so the dispatched info matches the click
        // event.
        val pushInfo = buildNotificationInfo(msg)
        DebugLog.logInfo("点击通知$pushInfo")
        msg?.run {
            //自定义打点
            Analytics.log(
                "psh",
                "c",
                this@GeTuiIntentService.clientId,
                PushPlatform.GT.toString(),
                title,
                content,
                taskId,
                messageId
            )
        } ?: Analytics.log("psh", "c", clientId, PushPlatform.GT.toString())
        entsdk.core.lib.base.config.AppConfig.pushListener()?.dispatch(TopicMessage.EVENT_CLICKED, pushInfo)
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
    }

    override fun onReceiveClientId(context: Context?, cid: String?) {
        // Null and empty ids both take the else branch and leave the stored id unchanged.
        if (cid?.isNotEmpty() == true) {
            DebugLog.logInfo("GET_CLIENTID:$cid")
            PushInitializer.uploadCid(cid, PushPlatform.GT)
            clientId = cid
            // Stored in the companion too, so service instances created later start with this id.
            lastClientId = cid
        } else {
            DebugLog.logInfo("onReceiveClientId -> clientid = 为空")
        }
    }

    /**
     * 为通知赋值
     */
    fun buildNotificationInfo(msg: GTNotificationMessage?): TopicMessage {

        return TopicMessage().apply {
            taskId = msg?.taskId
            messageId = msg?.messageId
            title = msg?.title
            content = msg?.content
            this.clientId = this@GeTuiIntentService.clientId
            // The enum's ordinal is sent, so the declaration order of PushPlatform determines the
            // number receivers see.
            platform = PushPlatform.GT.ordinal
        }
    }

}
