/*
 * Stand-in for Umeng analytics (com.umeng.umsdk), whose classes fail the JVM host's bytecode
 * verifier: the members the app calls. Analytics is not rebuilt; the calls report nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
