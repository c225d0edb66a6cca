/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not served): the receiver that the
 * vendor's push service sends to. The intent's "message_type" says what arrived and "key_message"
 * carries it (a MiPushMessage, or a MiPushCommandMessage for command and register results).
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String MESSAGE_TYPE = "message_type";
    public static final String KEY_MESSAGE = "key_message";
    public static final int TYPE_PASS_THROUGH = 1;
    public static final int TYPE_ARRIVED = 2;
    public static final int TYPE_CLICKED = 3;
    public static final int TYPE_COMMAND = 4;
    public static final int TYPE_REGISTER = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(KEY_MESSAGE);
        switch (intent.getIntExtra(MESSAGE_TYPE, 0)) {
            case TYPE_PASS_THROUGH: onReceivePassThroughMessage(context, (MiPushMessage) message); break;
            case TYPE_ARRIVED: onNotificationMessageArrived(context, (MiPushMessage) message); break;
            case TYPE_CLICKED: onNotificationMessageClicked(context, (MiPushMessage) message); break;
            case TYPE_COMMAND: onCommandResult(context, (MiPushCommandMessage) message); break;
            case TYPE_REGISTER: onReceiveRegisterResult(context, (MiPushCommandMessage) message); break;
            default: break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
