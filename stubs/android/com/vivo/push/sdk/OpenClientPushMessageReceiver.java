/*
 * Stand-in for the vivo push SDK (com.vivo.push, not served): the receiver that the vendor's push
 * app sends to. An intent with "reg_id" delivers the client id; one with "msg_id" a click on a
 * notification, whose "skip_content" is the app's payload.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("reg_id")) {
            onReceiveRegId(context, intent.getStringExtra("reg_id"));
        } else if (intent.hasExtra("msg_id")) {
            String skip = intent.getStringExtra("skip_content");
            onNotificationMessageClicked(context,
                    new UPSNotificationMessage(intent.getLongExtra("msg_id", 0L), skip == null ? "" : skip));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
