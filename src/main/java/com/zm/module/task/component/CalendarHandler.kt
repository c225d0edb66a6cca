/*
 * Bridge handler that writes the page's payload into the device calendar once both calendar
 * permissions are usable. Missing permissions are requested first. When everything is granted and
 * every additional check passes, the payload goes to Calendars.insertCalendar on the main thread
 * and the page receives "1". With no context, a refused permission or a failed check, the callback
 * is never answered.
 */
package com.zm.module.task.component

import android.Manifest
import androidx.core.app.ActivityCompat
import app.fragment.router.FragmentRouter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import app.util.NotificationChecker
import app.util3.Logger
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * A single shared instance with no fields; each call builds its own permission helper from the
 * current context.
 */
object CalendarHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        FragmentRouter.context?.run {
            // 定义权限申请
            val rxPermission = RxPermissions(this)
            // The size of this array also sets the buffer size below, 2 here.
            val permissions = arrayOf(
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )

            // 申请权限
            val unPermissions = arrayListOf<String>().also {
                permissions.forEach { permission ->
                    if (!rxPermission.isGranted(permission)) it.add(permission)
                }
            }

            // Nothing to request, so the same check and insert run directly without prompting.
            if (unPermissions.isEmpty()) {
                Logger.tagged("Permissions").debug("requestPermission onSuccess")
                Logger.tagged("insertCalendar devUser").debug("requestPermission onSuccess")
                // Besides being granted, both permissions must pass NotificationChecker, not be
                // revoked and not call for a rationale. If any part is false, nothing is inserted
                // and no answer is sent.
                if (rxPermission.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermission.isGranted(Manifest.permission.READ_CALENDAR) &&
                    NotificationChecker.isEnabled(BaseActivity.activity, NotificationChecker.writeCalendarPermission()) &&
                    NotificationChecker.isEnabled(BaseActivity.activity, NotificationChecker.readCalendarPermission()) &&
                    !rxPermission.isRevoked(Manifest.permission.READ_CALENDAR) && !rxPermission.isRevoked(Manifest.permission.WRITE_CALENDAR) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.READ_CALENDAR) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        Calendars.insertCalendar(this@run, data)
                        callback.onResult("1")
                    }
                }
            } else {
                // Only the missing permissions are requested, but results are grouped in lists of
                // up to 2. With one missing, RxJava's buffer still emits the shorter list when the
                // source completes. A request error is only logged.
                rxPermission
                    .requestEach(*unPermissions.toTypedArray())
                    .buffer(permissions.size)
                    .subscribeBy(
                        onError = {
                            Logger.tagged("Permissions").error("requestPermission onError")
                        },
                        onNext = callbackListener@ { permissions ->
                            permissions.forEach { permission ->
                                if (!permission.granted) {
                                    // This separates a denial that can be asked again from a
                                    // never-ask denial. Both branches only log and return from
                                    // onNext, skipping the insert.
                                    if (permission.shouldShowRequestPermissionRationale) {
                                        val list = listOf(permission.name)
                                        list.forEach { text ->
                                            Logger.tagged("insertCalendar devUser").error("requestPermission onFailure$text")
                                        }
                                        Logger.tagged("Permissions").error("requestPermission onFailure")
                                        return@callbackListener
                                    } else {
                                        val list = listOf(permission.name)
                                        Logger.tagged("Permissions").error("requestPermission onFailureWithNeverAsk")
                                        return@callbackListener
                                    }
                                }
                            }

                            Logger.tagged("insertCalendar devUser").debug("requestPermission onSuccess")
                            // Reached only when every requested permission was granted; the full
                            // check is repeated because a grant alone does not cover
                            // NotificationChecker or the rationale test.
                            if (rxPermission.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermission.isGranted(Manifest.permission.READ_CALENDAR) &&
                                NotificationChecker.isEnabled(BaseActivity.activity, NotificationChecker.writeCalendarPermission()) &&
                                NotificationChecker.isEnabled(BaseActivity.activity, NotificationChecker.readCalendarPermission()) &&
                                !rxPermission.isRevoked(Manifest.permission.READ_CALENDAR) && !rxPermission.isRevoked(Manifest.permission.WRITE_CALENDAR) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.READ_CALENDAR) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
                            ) {
                                // "1" is sent from the same coroutine, after insertCalendar
                                // returns.
                                GlobalScope.launch(Dispatchers.Main) {
                                    Calendars.insertCalendar(this@run, data)
                                    callback.onResult("1")
                                }
                            }
                        }
                    )
            }
        }
    }

}
