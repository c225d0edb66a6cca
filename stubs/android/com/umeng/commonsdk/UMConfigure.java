/*
 * Stand-in for Umeng's SDK set-up (com.umeng.umsdk), whose classes fail the JVM host's bytecode
 * verifier: the members the app calls. Analytics is not rebuilt; set-up does nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
