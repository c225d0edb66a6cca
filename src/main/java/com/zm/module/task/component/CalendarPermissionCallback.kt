/*
 * Handles the result list of a calendar permission request. If any entry's b flag is false, it
 * logs one of two failure messages, chosen by that entry's c flag, and returns. Otherwise it logs
 * success and checks that both calendar permissions pass requester.j and both notification
 * channels are enabled. It also checks that requester.l is false for both and that no rationale
 * should be shown for either. Only then does it launch refreshCalendarTips on the main dispatcher.
 */
package com.zm.module.task.component

import android.Manifest

import androidx.core.app.ActivityCompat

import com.zm.base.BaseActivity

import i.w.a.a_2
import i.w.a.b_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.util.NotificationChecker

class CalendarPermissionCallback(private val requester: b_2): ((List<a_2>) -> Unit) {
    override fun invoke(permissions: List<a_2>) {
        // Entries are checked in order, and the first with b false ends the whole call, so later
        // entries are never logged and no tips are scheduled.
        permissions.forEach { permission ->
            if (!permission.b) {
                // The c flag picks the message: true logs a plain failure, false logs the
                // never-ask failure.
                if (permission.c) {
                    listOf(permission.a).forEach {
                        timber.log.Timber.tag("Calendar").e("requestPermission onFailure$it")
                    }
                    timber.log.Timber.tag("Permissions").e("requestPermission onFailure")
                } else {
                    listOf(permission.a).forEach {
                        timber.log.Timber.tag("Calendar").e("requestPermission onFailureWithNeverAsk$it")
                    }
                    timber.log.Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                }
                return
            }
        }
        timber.log.Timber.tag("Calendar").d("requestPermission onSuccess")
        // Both calendar permissions must pass requester.j; if either fails, the method ends
        // silently after the success log.
        if (requester.j(Manifest.permission.WRITE_CALENDAR) && requester.j(
                Manifest.permission.READ_CALENDAR
            )
        ) {
            // All six conditions must hold; a disabled channel, a true l check or a pending
            // rationale for either permission skips scheduling without any log.
            if (NotificationChecker.isChannelEnabled(
                    BaseActivity.activity,
                    NotificationChecker.getCalendarChannel()
                ) &&
                NotificationChecker.isChannelEnabled(
                    BaseActivity.activity,
                    NotificationChecker.getPermissionChannel()
                ) &&
                !requester.l(Manifest.permission.READ_CALENDAR) &&
                !requester.l(Manifest.permission.WRITE_CALENDAR) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    BaseActivity.activity,
                    Manifest.permission.READ_CALENDAR
                ) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    BaseActivity.activity,
                    Manifest.permission.WRITE_CALENDAR
                )
            ) {
                // refreshCalendarTips suspends, so it needs a coroutine; GlobalScope is tied to no
                // lifecycle, so the job outlives the caller.
                GlobalScope.launch(Dispatchers.Main) {
                    refreshCalendarTips()
                }
            }
        }
    }
}
