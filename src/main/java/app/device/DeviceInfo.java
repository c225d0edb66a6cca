/*
 * Gathers facts about the device and the running app: hardware brand and model, OS release, the
 * app's version name and code, and whether notifications can be shown. Builder bundles those facts
 * with caller-supplied credentials into one JSONObject for a report, calling the getters below
 * while it fills the object.
 */
package app.device;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /** The device report the launch layer sends: the app's credentials and channel with this device's facts. */
    public static class Builder {
        /**
         * Filled once in the constructor; build() hands out this same object, so edits by a caller
         * change what any later build() call returns.
         */
        private final JSONObject info = new JSONObject();

        public Builder(String appId, String qid, String appKey, String appSecret, String channel,
                       String userId, String simId, boolean launcherMode) {
            // If any put throws, the chain stops there and the keys after it are left out, yet the
            // constructor still succeeds with the partial object.
            try {
                info.put("app_id", appId).put("qid", qid).put("app_key", appKey).put("app_secret", appSecret)
                        .put("channel", channel).put("user_id", userId).put("sim_id", simId)
                        .put("launcher_mode", launcherMode).put("brand", getBrand()).put("model", getModel())
                        .put("os_version", getOsVersion()).put("version_name", getVersionName())
                        .put("version_code", getVersionCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public JSONObject build() {
            return info;
        }
    }

    /** Called after a login. Nothing here is cached: every getter reads the device anew. */
    public static void refresh() {
    }

    /**
     * 手机是否开启通知
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isNotificationEnabled(Context context) {
        final boolean isOpened = app.util.NotificationChecker.INSTANCE.isPermissionGranted(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below Android 7.0 only the permission check counts. From 7.0 the app-wide switch must
        // also be on, and from 8.0 a channel with id stepChannelId set to importance NONE also
        // yields false; a missing channel is ignored.
        if (isOpened && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean enabled = mNotificationManager.areNotificationsEnabled();
            if (!enabled) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    mNotificationManager.getNotificationChannel("stepChannelId") != null && mNotificationManager.getNotificationChannel("stepChannelId").getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return isOpened;
    }

    /**
     * 返回手机品牌信息
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 返回手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 版本号
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取App VersionName
     */
    public static String getVersionName() {
        PackageManager pm = com.zm.base.BaseApplication.Companion.getApp().getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(com.zm.base.BaseApplication.Companion.getApp().getPackageName(), 0);
            // The app looks up its own package, so NameNotFoundException is not expected; if it
            // occurs the method falls back to an empty string.
            return pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取App VersionCode
     */
    public static int getVersionCode() {
        PackageManager pm = com.zm.base.BaseApplication.Companion.getApp().getPackageManager();
        PackageInfo pInfo = null;
        int versionCode = -1;
        try {
            pInfo = pm.getPackageInfo(com.zm.base.BaseApplication.Companion.getApp().getPackageName(), 0);
            // From API 28 the long code is cast to int, keeping only its low 32 bits, which drops
            // any versionCodeMajor; major 1 and minor 5 gives 5. If the package is not found the
            // result stays -1.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                versionCode = (int) pInfo.getLongVersionCode();
            } else {
                versionCode = pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
