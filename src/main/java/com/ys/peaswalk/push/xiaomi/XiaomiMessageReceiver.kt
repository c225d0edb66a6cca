/*
 * Receives Xiaomi push callbacks and keeps the latest registration id, alias, topic, user account,
 * accept-time window and message in fields of this receiver instance. A successful register result
 * saves the id under XM_CID in the kue preferences and uploads it through MainRepository. Other
 * command results only update their matching field. Arrival and pass-through messages only record
 * their content and target. A click also parses the content as JSON, then either routes through
 * pushJumpRouterByUrl or opens MainActivity.
 */
package com.ys.peaswalk.push.xiaomi

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import app.util3.Logger

import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.ys.peaswalk.Repository.MainRepository
import com.ys.peaswalk.activity.MainActivity
import com.ys.peaswalk.push.pushJumpRouterByUrl
import com.zm.base.BaseApplication
import com.zm.base.Kue

import configs.kueConfigs

import org.json.JSONObject

class XiaomiMessageReceiver : PushMessageReceiver() {
    // 日志TAG
    private val TAG = "XiaomiMessageReceiver"

    private var mRegId: String? = null
    private var mMessage: String? = null

    private val mResultCode: Long = -1

    private var mTopic: String? = null
    private var mAlias: String? = null
    private var mUserAccount: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    private var mReason: String? = null
    private var mCommand: String? = null
    /**
     * 注册的返回结果
     */
    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        // 下面将注册方法返回的regId保存下来

        val command = message.command
        val arguments = message.commandArguments
        // The arguments are null when the SDK sends fewer of them, so an empty argument list gives
        // a null regId.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        // Only a successful register (resultCode 0) is kept; any other command or result code
        // leaves the stored id untouched.
        if ("register" == command && message.resultCode == 0L) {
            mRegId = cmdArg1
            //cache cid for business using
            if (!TextUtils.isEmpty(cmdArg1)) {
                var  pre = kueConfigs(Kue.kue)
                var editor = pre.edit()
                editor.putString("XM_CID", mRegId)
                editor.apply()
                MainRepository.uploadCID()

                Logger.withTag(TAG).info("get token:" + mRegId)
            }
        }
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        // Each branch updates its field only on resultCode 0; commands not listed here are
        // ignored.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                mRegId = cmdArg1
            }
        } else if ("set-alias" == command) {
            if (message.resultCode == 0L) {
                mAlias = cmdArg1
            }
        } else if ("unset-alias" == command) {
            if (message.resultCode == 0L) {
                mAlias = cmdArg1
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode == 0L) {
                mTopic = cmdArg1
            }
        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode == 0L) {
                mTopic = cmdArg1
            }
        } else if ("accept-time" == command) {
            if (message.resultCode == 0L) {
                // The first argument is stored as the start of the window and the second as the
                // end, both kept as strings.
                mStartTime = cmdArg1
                mEndTime = cmdArg2
            }
        }
    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        mMessage = message.content

        // Only the first non-empty value among topic, alias and user account is recorded, checked
        // in that order.
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        mMessage = message.content

        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }

        try{
            //共跳转业务使用

            if (mMessage==null || mMessage!!.length==0) {

                val intent = Intent(BaseApplication.app, MainActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                BaseApplication.app.startActivity(intent)

                return
            }

            // Content that is not a JSON object throws JSONException. The exception is caught
            // below and logged, so no activity is opened.
            val jsonData = JSONObject(mMessage)
            if (jsonData.has("jumpUri")) {
                //路由跳转
                pushJumpRouterByUrl(context,jsonData)
            }else{
                val intent = Intent(BaseApplication.app, MainActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                BaseApplication.app.startActivity(intent)
            }
        }catch (e: Exception) {
            e.printStackTrace()
            Logger.withTag(TAG).error(e)
        }
    }

    /**
     * 处理收到透传消息
     *
     * @param context context
     * @param message 返回的消息
     */
    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        // Pass-through content is only stored; nothing is opened or routed for it.
        mMessage = message.content
        if (!TextUtils.isEmpty(message.topic)) {
            mTopic = message.topic
        } else if (!TextUtils.isEmpty(message.alias)) {
            mAlias = message.alias
        } else if (!TextUtils.isEmpty(message.userAccount)) {
            mUserAccount = message.userAccount
        }
    }
}
