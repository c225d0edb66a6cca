/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served): the service that the SDK starts
 * with what arrived. The intent's "action" (pid, cid, online, data, arrived, clicked, command)
 * and its extras become the callback and message the SDK would hand over.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

public abstract class GTIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? "" : intent.getStringExtra("action");
        if ("pid".equals(action)) {
            onReceiveServicePid(this, intent.getIntExtra("pid", 0));
        } else if ("cid".equals(action)) {
            onReceiveClientId(this, intent.getStringExtra("cid"));
        } else if ("online".equals(action)) {
            onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
        } else if ("data".equals(action)) {
            String payload = intent.getStringExtra("payload");
            onReceiveMessageData(this, new GTTransmitMessage(payload == null ? null : payload.getBytes(StandardCharsets.UTF_8)));
        } else if ("arrived".equals(action) || "clicked".equals(action)) {
            GTNotificationMessage message = new GTNotificationMessage(intent.getStringExtra("taskId"),
                    intent.getStringExtra("messageId"), intent.getStringExtra("title"), intent.getStringExtra("content"));
            if ("arrived".equals(action)) {
                onNotificationMessageArrived(this, message);
            } else {
                onNotificationMessageClicked(this, message);
            }
        } else if ("command".equals(action)) {
            onReceiveCommandResult(this, new GTCmdMessage(intent.getIntExtra("command", 0)));
        }
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String cid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
