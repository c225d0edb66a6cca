/*
 * Builds and sends analytics events through BDReportHelper: a one-time new-user event, the
 * daily-alive event and UI state events. The daily-alive payload is read from the shared
 * reportParams map, whose p1 to p3 are overwritten on each call while p4, p5 and any other keys
 * keep whatever putReportParam last stored. reportAppStartupTime runs the new-user report and the
 * daily-alive report in turn, then consumes the cold-start flag.
 */
package utils

import android.content.Context
import app.MyApplication
import com.magic.others.BatteryUtils
import com.zm.base.BaseApplication
import com.zm.base.Kue
import com.zm.datareport.BDReportHelper
import configs.Constants
import configs.kueConfigs
import core.device.model.DeviceModel
import app.util.NotificationChecker

object ReportUtils {
    /**
     * 广告sdk版本号是否只有两个点
     */
    val adIsDyncSdk: Boolean by lazy {
        try {
            // The literal has three dots, so this evaluates to false; the lazy value is computed
            // once and cached.
            hasTwoDots("9.2.2.922")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 说一说sdk版本号是否只有两个点
     */
    val syhIsDyncSdk: Boolean by lazy {
        try {
            hasTwoDots("5.1.0")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 保存日活打点时候所需要的参数
     */
    private var reportParams: MutableMap<String, String> =
        mutableMapOf("p4" to "0", "p5" to "0")

    /**
     * 判断当前SDK版本号是否只有两个点
     * @param sdkname 当前SDK版本号
     * @return true - 只有两个点，false - 不是
     */
    private fun hasTwoDots(sdkname: String): Boolean {
        var count = 0
        for (i in 0 until sdkname.length) {
            if (sdkname[i] == '.') {
                count++
            }
        }
        // Counts every dot in the string, so "1.2" gives false and "1.2.3" gives true.
        return count == 2
    }

    /**
     * 上报新用户，只需上报一次
     */
    fun reportNewUserOnce(context: Context) {
        if (!Constants.isAReportedNewUser() && Constants.getYeZiId().isNotEmpty()) {
            val time = DeviceModel.getCreateTime(context)
            if (!time.isNullOrEmpty()) {
                // The flag is saved before the event is sent, so if the report throws it is not
                // retried on a later call; the event's third field re-reads the device create
                // time.
                Constants.saveHasReportedNewUser(true)
                BDReportHelper.reportOneEvent(
                    "nu",
                    "nud",
                    DeviceModel.getCreateTime(context), "0"
                )
            }
        }
    }

    /** The reports of a start: the new user (once) and the daily alive; the cold start is consumed. */
    fun reportAppStartupTime() {
        reportNewUserOnce(BaseApplication.app)
        reportDailyAlive()
        if (MyApplication.isColdStart) {
            MyApplication.consumeColdStart()
        }
    }

    fun reportDailyAlive(vararg params: String) {
        val list: MutableList<String> = ArrayList()
        // p1 to p3 are reset on every call, so values stored for those keys through putReportParam
        // never reach the report.
        reportParams["p1"] = if (Constants.isLogin()) "2" else "1"
        reportParams["p2"] = "0"
        reportParams["p3"] = "1"

        // Copies p1 to p5 into list positions 0 to 4, using an empty string for a missing key;
        // keys beyond p5 are never sent.
        for (i in 0..4) {
            val param = reportParams["p" + (i + 1)]
            if (param != null) {
                list.add(i, param)
            } else {
                list.add(i, "")
            }
        }

        if (params.isEmpty()) {
            BDReportHelper.reportDayAlive("o", list)
        } else {
            // With extra params, p2 is dropped and three empty fields plus the
            // battery-optimisation flag are appended after the callers' values; for params ("x")
            // the list becomes x, p1, p3, p4, p5, three empty strings, then "true" or "false".
            list.removeAt(1) //删除一个
            list.add("")
            list.add("")
            list.add("")
            list.add(BatteryUtils.isIgnoringBatteryOptimizations(BaseApplication.app).toString())
            BDReportHelper.reportDayAlive("a", (params.toList() + list).toMutableList())
        }
    }

    /**
     * 上报ui事件
     * @param isRefreshPage true 时上报 ui_re，否则上报 ui_r
     */
    fun reportUiEvent(isRefreshPage: Boolean = false) {
        val hasLogin = if (Constants.isLogin()) "2" else "1"
        // This field is "1" when the advance notification is disabled, unlike most other flags
        // here, which are "1" when their check is true.
        val isShowAdvanceNoti = if (!NotificationChecker.isAdvanceNotiEnabled()) "1" else "0"
        val isShowRepeatRemind = if (MyApplication.isShowRepeatRemind()) "1" else "0"
        val notificationSwitchState =
            if (NotificationChecker.isNotificationSwitchOn()) "1" else "0"

        val systemAdvanceCloudNotification = if (NotificationChecker.isSystemAdvanceCloudNotification()) "1" else "0"
        val isCloudPlayNoti = if (NotificationChecker.isCloudPlayNoti()) "1" else "0"
        // "0" only when the notification is on and not blocked; otherwise "1".
        val isAmlNotification =
            if (NotificationChecker.isAmlNotificationOn() && !NotificationChecker.isAmlNotificationBlocked()) "0" else "1"

        if (!isRefreshPage) {
            BDReportHelper.reportOneEvent(
                "on",
                "ui_r",
                hasLogin,
                NotificationChecker.getNotificationStyle().toString(),
                isShowAdvanceNoti,
                isShowRepeatRemind,
                systemAdvanceCloudNotification,
                notificationSwitchState,
                isCloudPlayNoti,
                isAmlNotification
            )
        } else {
            // The refresh variant sends an empty string in place of the login state; the remaining
            // fields match ui_r.
            BDReportHelper.reportOneEvent(
                "on",
                "ui_re",
                "",
                NotificationChecker.getNotificationStyle().toString(),
                isShowAdvanceNoti,
                isShowRepeatRemind,
                systemAdvanceCloudNotification,
                notificationSwitchState,
                isCloudPlayNoti,
                isAmlNotification
            )
        }
    }

    fun putReportParam(key: String, value: String) {
        reportParams.put(key, value)
    }

    fun reportSubEvent(subEn: String, vararg params: String) {
        //0 未登录；1 已展示用户协议；2 未展示用户协议
        val hasLogin = if (!Constants.isLogin()) {
            "0"
        } else {
            // The agreement flag defaults to false, so a logged-in user with no stored flag yields
            // "2".
            val isShowedUserAgreement: Boolean =
                kueConfigs(Kue.kue).getBoolean("isShowedUserAgreement", false)
            if (isShowedUserAgreement) "1" else "2"
        }

        val param: MutableList<String> = ArrayList()
        param.add(hasLogin)
        param.addAll(params.toList())
    }
}
