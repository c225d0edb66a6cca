package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zm.base.BaseApplication
import com.zm.base.Kue
import configs.kuePrefs

/**
 * One checker for what the app may do: runtime permissions (keys are permission names),
 * notification channels (keys are channel ids) and the user's switches in the Kue preferences.
 */
object NotificationChecker {

    val instance: NotificationChecker get() = this

    // permission keys
    fun writeCalendarPermission(): String = Manifest.permission.WRITE_CALENDAR
    fun readCalendarPermission(): String = Manifest.permission.READ_CALENDAR
    fun callPhonePermission(): String = Manifest.permission.CALL_PHONE
    fun getRAW_CALENDAR(): String = Manifest.permission.READ_CALENDAR
    fun getCURSORS(): String = Manifest.permission.WRITE_CALENDAR
    val writeCalendarKey: String get() = writeCalendarPermission()
    val readCalendarKey: String get() = readCalendarPermission()
    val callPhoneKey: String get() = callPhonePermission()
    fun writeCalendarKey(): String = writeCalendarPermission()
    fun readCalendarKey(): String = readCalendarPermission()
    fun callPhoneKey(): String = callPhonePermission()

    // channel keys: the app's notice channel, and the reminder and calendar channels of the tasks
    fun mainChannelId(): String = "kxyd_channel_red"
    fun reminderChannelId(): String = "reminder_channel"
    fun calendarChannelId(): String = "calendar_channel"
    fun getReminderChannel(): String = reminderChannelId()
    fun getCalendarChannel(): String = calendarChannelId()
    fun getPermissionChannel(): String = reminderChannelId()
    val primaryChannel: String get() = mainChannelId()
    val secondaryChannel: String get() = reminderChannelId()

    // switch keys, as the settings page writes them
    fun notifySwitchKey(): String = "push_open"
    fun calendarSwitchKey(): String = "calendar_open"

    /** Notifications of the app are on. */
    fun isEnabled(context: Context?): Boolean =
        context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun isPermissionGranted(context: Context?): Boolean = isEnabled(context)

    /** The runtime permission [permission] is granted. */
    fun isEnabled(context: Context?, permission: String): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isAccessible(context: Context?, permission: String): Boolean = isEnabled(context, permission)

    fun isAllowed(context: Context?, permission: String): Boolean = isEnabled(context, permission)

    fun canRequest(context: Context?, permission: String): Boolean = isEnabled(context, permission)

    /** Notifications are on and the channel, where it exists, is not muted. */
    fun isChannelEnabled(context: Context?, channelId: String): Boolean {
        if (!isEnabled(context)) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val channel = NotificationManagerCompat.from(context!!).getNotificationChannel(channelId)
        return channel == null || channel.importance != NotificationManagerCompat.IMPORTANCE_NONE
    }

    fun isSwitchOpen(context: Context?, switchKey: String): Boolean = kuePrefs(Kue.kue).getBoolean(switchKey, true)

    // the notification state the daily report carries, each read from the switch or channel it names
    fun isNotificationSwitchOn(): Boolean = isSwitchOpen(BaseApplication.app, notifySwitchKey())
    fun isAdvanceNotiEnabled(): Boolean = isEnabled(BaseApplication.app)
    fun isSystemAdvanceCloudNotification(): Boolean = isChannelEnabled(BaseApplication.app, mainChannelId())
    fun isCloudPlayNoti(): Boolean = isChannelEnabled(BaseApplication.app, reminderChannelId())
    fun isAmlNotificationOn(): Boolean = isChannelEnabled(BaseApplication.app, calendarChannelId())
    fun isAmlNotificationBlocked(): Boolean = !isSwitchOpen(BaseApplication.app, calendarSwitchKey())
    /** 1 when the app's notifications are on, else 0. */
    fun getNotificationStyle(): Int = if (isEnabled(BaseApplication.app)) 1 else 0

    fun requestPermissions(activity: Activity?, permissions: Array<String>, requestCode: Int) {
        if (activity != null) ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
