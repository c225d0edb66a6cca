package com.zm.module.task.component

import androidx.core.app.ActivityCompat
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.NotificationChecker
import timber.log.Timber

/**
 * Handles the calendar permission results and, once everything is granted,
 * refreshes the sign-in reminders in the calendar.
 */
class CalendarRefreshPermissionCallback(private val rxPermissions: RxPermissions) : (List<Permission>) -> Unit {

    /**
     * Stops at the first denied permission, so the calendar refresh runs only when every result is
     * granted. An empty list also reaches the checks below.
     */
    override fun invoke(permissionResults: List<Permission>) {
        for (permissionResult in permissionResults) {
            if (!permissionResult.granted) {
                // A rationale flag means the user can still be asked again. Without it the denial
                // is logged as never-ask-again.
                if (permissionResult.shouldShowRequestPermissionRationale) {
                    for (name in listOf(permissionResult.name)) {
                        Timber.tag("Calendar").e("requestPermission onFailure$name")
                    }
                    Timber.tag("Permissions").e("requestPermission onFailure")
                    return
                }
                for (name in listOf(permissionResult.name)) {
                    Timber.tag("Calendar").e("requestPermission onFailureWithNeverAsk$name")
                }
                Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                return
            }
        }
        Timber.tag("Calendar").d("requestPermission onSuccess")
        // Every grant check here must pass, or the refresh is skipped with no log.
        if (rxPermissions.isGranted("android.permission.WRITE_CALENDAR") && rxPermissions.isGranted("android.permission.READ_CALENDAR")) {
            if (NotificationChecker.isEnabled(BaseActivity.activity, NotificationChecker.readCalendarPermission())
                && NotificationChecker.isEnabled(BaseActivity.activity, NotificationChecker.writeCalendarPermission())
                && !rxPermissions.isRevoked("android.permission.READ_CALENDAR")
                && !rxPermissions.isRevoked("android.permission.WRITE_CALENDAR")
                && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, "android.permission.READ_CALENDAR")
                && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, "android.permission.WRITE_CALENDAR")
            ) {
                // Runs on the IO dispatcher in GlobalScope, so leaving the activity does not
                // cancel it.
                GlobalScope.launch(Dispatchers.IO, block = refreshCalendarDataSuspend)
            }
        }
    }
}
