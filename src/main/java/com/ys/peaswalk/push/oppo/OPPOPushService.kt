/*
 * Receives callbacks from the OPPO push SDK for command, notification and pass-through messages.
 * Each overload first hands the message to the base PushService and then only logs its content, so
 * nothing is routed or stored here.
 */
package com.ys.peaswalk.push.oppo

import android.content.Context

import app.util3.Logger

import com.coloros.mcssdk.PushService
import com.coloros.mcssdk.mode.AppMessage
import com.coloros.mcssdk.mode.CommandMessage
import com.coloros.mcssdk.mode.SptDataMessage

class OPPOPushService : PushService() {

    companion object {
        val TAG = OPPOPushService::class.java.simpleName
    }

    /**
     * 命令消息的回调方法
     */
    override fun processMessage(context: Context?, commandMessage: CommandMessage) {
        super.processMessage(context, commandMessage)

        Logger.withTag(TAG).debug("命令消息 " + commandMessage.content.toString())
    }

    /**
     * 通知的回调方法
     */
    override fun processMessage(context: Context?, appMessage: AppMessage?) {
        super.processMessage(context, appMessage)

        Logger.withTag(TAG).debug("普通应用消息 " + appMessage!!.content.toString())
    }

    /**
     * 透传消息的回调方法
     */
    override fun processMessage(context: Context, sptDataMessage: SptDataMessage?) {
        // Unlike the other two overloads, this one passes the application context to the base
        // class instead of the given context.
        super.processMessage(context.getApplicationContext(), sptDataMessage);

        Logger.withTag(TAG).debug("透传消息处理 " + sptDataMessage!!.content.toString());
    }
}
