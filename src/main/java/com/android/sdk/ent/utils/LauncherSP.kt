/*
 * Keeps launcher flags and timestamps in one CacheHelper table that is opened on first access with
 * the application context. Each setting pairs a private key constant with a getter and a setter
 * that read or write that key directly, so callers share state through this object. The daily
 * check stores days as yyyy-MM-dd strings, while time stamps such as the permission check time are
 * whatever clock values callers pass in.
 */
package com.android.sdk.ent.utils

import com.android.sdk.ent.component.LBaseApplication
import com.cp.sdk.common.utils.CacheHelper
import java.text.SimpleDateFormat
import java.util.Date

object LauncherSP {
    private const val KEY_TABLE_NAME = "TABLE_NAME_DYNC"

    private val cacheHelper by lazy {
        CacheHelper(LBaseApplication.getAppContext()).apply {
            // tableName is declared further down and resolves to KEY_TABLE_NAME; it is read only
            // when this lazy block first runs, so declaration order does not matter.
            open(tableName, 1)
        }
    }

    private const val KEY_BLACK_LIST_LAST_REQ_TIME = "REPORT_BLACK_LIST_LAST_REQ_TIME"
    private const val KEY_BLACK_LIST = "REPORT_BLACK_LIST"
    /**
     * A missing stored value comes back as the empty string, so callers never see null.
     */
    var blackList: String
        get() = cacheHelper.getString(KEY_BLACK_LIST) ?: ""
        set(value) = cacheHelper.putString(KEY_BLACK_LIST, value)

    fun saveBlackListRequestTime() =
        cacheHelper.putLong(KEY_BLACK_LIST_LAST_REQ_TIME, System.currentTimeMillis())

    /**
     * 用来判断用户协议
     */
    private const val KEY_AGREEMENT_DIALOG_SHOWN = "IS_AGREEMNT_USER_DIALOG"

    /**
     * 用于判断是不是新一天
     */
    private const val KEY_LAST_REMAIN_TIME = "LAST_REMAIN_TIME"

    /**
     * 本地告知用户信息弹窗
     */
    private const val KEY_USER_DIALOG_SHOWN = "IS_SHOWED_USER_DIALOG"
    fun isUserDialogShown() = cacheHelper.getBoolean(KEY_USER_DIALOG_SHOWN, false)

    /**
     * 记录第一次运行的时间
     */
    private const val KEY_FIRST_RUN_TIME = "FIRST_RUN_TIME"
    /**
     * Holds the same string as KEY_FIRST_RUN_TIME, so getFirstRunTime and getFirstRunTimeAlt read
     * the same entry.
     */
    private const val KEY_FIRST_RUN_TIME_ALT = "FIRST_RUN_TIME"
    fun getFirstRunTime() = cacheHelper.getLong(KEY_FIRST_RUN_TIME)
    fun getFirstRunTimeAlt() = cacheHelper.getLong(KEY_FIRST_RUN_TIME_ALT)
    /**
     * Writes the shared key only when no first-run time is stored yet.
     */
    fun setfirstRunTime(value: Long) {
        if (getFirstRunTime() == 0L) {
            saveFirstRunTimeIfAbsent(value)
        }
    }

    /**
     * 已有时间时不覆盖，使用存在的时间
     */
    private fun saveFirstRunTimeIfAbsent(value: Long) {
        // Re-reads the key itself, so a stored non-zero time is kept even if this is called
        // without the outer check.
        if (cacheHelper.getLong(KEY_FIRST_RUN_TIME) == 0L) {
            cacheHelper.putLong(KEY_FIRST_RUN_TIME, value)
        }
    }

    fun isNewDay(): Boolean {
        // Formats with the device's default time zone and locale, so the day changes at local
        // midnight.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val today = format.format(Date())
        val lastTime = cacheHelper.getString(KEY_LAST_REMAIN_TIME, "")
        // With nothing saved, the empty default never equals a formatted day, so every call
        // reports a new day until saveRemainTime stores today.
        return lastTime != today
    }

    fun saveRemainTime() {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val today = format.format(Date())
        cacheHelper.putString(KEY_LAST_REMAIN_TIME, today)
    }

    /**
     * 是否同意过用户协议
     */
    fun isAgreementShown() = cacheHelper.getBoolean(KEY_AGREEMENT_DIALOG_SHOWN, false)

    /**
     * 同意用户协议
     */
    fun setAgreementShown() = cacheHelper.putBoolean(KEY_AGREEMENT_DIALOG_SHOWN, true)

    /**
     * 记录检测类型
     */
    private const val KEY_DETECTION_TYPE = "DETECTION_TYPE"
    fun getDetectionType() = cacheHelper.getInt(KEY_DETECTION_TYPE, 0)

    fun setDetectionType(_detectionType: Int) =
        cacheHelper.putInt(KEY_DETECTION_TYPE, _detectionType)

    /**
     * 记录上次上传安装列表时间
     */
    private const val KEY_LAST_REPORT_INSTALL_LIST_TIME = "LAST_REPORT_INSTALL_LIST_TIME"
    val lastReportInstallListTime: Long
        get() = cacheHelper.getLong(KEY_LAST_REPORT_INSTALL_LIST_TIME, 0L)

    fun setLastReportInstallListTime(time: Long) = cacheHelper.putLong(KEY_LAST_REPORT_INSTALL_LIST_TIME, time)

    /**
     * 记录上次申请权限时间
     */
    private const val KEY_CHECK_PERMISSION_TIME = "CHECKPERMISSION_TIME"
    fun getCheckPermissionTime() = cacheHelper.getLong(KEY_CHECK_PERMISSION_TIME)

    fun setCheckPermissionTime(time: Long) = cacheHelper.putLong(KEY_CHECK_PERMISSION_TIME, time)

    fun getBlackListRequestTime() = cacheHelper.getLong(KEY_BLACK_LIST_LAST_REQ_TIME)
    private const val KEY_CHECK_BATTERY_TIME = "CHECKBATTERY_TIME"
    fun getCheckBatteryTime() = cacheHelper.getLong(KEY_CHECK_BATTERY_TIME)
    fun setCheckBatteryTime(time: Long) = cacheHelper.putLong(KEY_CHECK_BATTERY_TIME, time)

    private val tableName: String
        get() = KEY_TABLE_NAME

    /**
     * 是否已经显示过壁纸
     */
    fun isWallpaperShowed(): Boolean {
        // The key is written inline rather than as a constant, so both wallpaper accessors must
        // keep the same string.
        return cacheHelper.getBoolean("WALLPAPER_SHOWED", false)
    }

    /**
     * 设置已经显示过壁纸
     */
    fun setWallpaperShowed(showed: Boolean) {
        cacheHelper.putBoolean("WALLPAPER_SHOWED", showed)
    }
}
