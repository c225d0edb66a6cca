/*
 * Handles a bridge call from the web page that leads to insertCalendar, but only after both
 * calendar permissions pass the b_2 checks. Permissions for which j is already true are skipped,
 * and only the rest are passed to r, whose result stream decides whether to go on.
 * insertCalendarIfGranted then repeats the checks against BaseActivity.activity before launching
 * insertCalendar on the main dispatcher.
 */
package com.zm.module.task.component

import app.util.NotificationChecker as PermissionHelper
import timber.log.Timber
import com.zm.base.BaseActivity
import app.fragment.router.FragmentRouter
import i.w.a.b_2
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 授权日历
 */
object RegisterHandler18 : WVJBWebView.WVJBHandler<Any, Any> {

    /**
     * When FragmentRouter.context is null the call returns at once and callback is never
     * answered.
     */
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        val currentActivity = FragmentRouter.context
        currentActivity?.run {
            val rxPermission = b_2(this)
            val calendarPermissions =
                arrayOf("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")

            // Keeps each permission for which j returns false, so when both pass the list is empty
            // and no request is made.
            val needRequestPermissionList = calendarPermissions.filter { permission ->
                !rxPermission.j(permission)
            }

            if (needRequestPermissionList.isNullOrEmpty()) {
                Timber.tag("Permissions").d("requestPermission onSuccess")
                Timber.tag("insertCalendar renRain").d("requestPermission onSuccess")
                insertCalendarIfGranted(rxPermission, data, callback)
            } else {
                // Only the filtered permissions go to r, while z is given the full array size, 2,
                // even when one of them was filtered out.
                rxPermission.r(*needRequestPermissionList.toTypedArray())
                    .z(calendarPermissions.size)
                    .subscribeBy(onError = {
                        Timber.tag("Permissions").e("requestPermission onError")
                    }) {
                        // 只看第一个未授权的权限
                        for (permission in it) {
                            // The first result with b false ends the subscriber, and c only picks
                            // which log line is written; neither branch reaches
                            // insertCalendarIfGranted or the callback.
                            if (!permission.b) {
                                if (permission.c) {
                                    Timber.tag("Permissions").e("requestPermission onFailure")
                                    return@subscribeBy
                                }
                                Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                                return@subscribeBy
                            }
                        }
                        // Reached only when no result in the list has b false.
                        Timber.tag("insertCalendar renRain").d("requestPermission onSuccess")
                        insertCalendarIfGranted(rxPermission, data, callback)
                    }
            }
        }
    }

    private fun insertCalendarIfGranted(
        rxPermission: b_2,
        data: Any?,
        callback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        // Both j checks and all six conditions below must hold; otherwise nothing is launched and
        // this code never answers the callback.
        if (rxPermission.j("android.permission.WRITE_CALENDAR") && rxPermission.j("android.permission.READ_CALENDAR")) {
            if (PermissionHelper.isAllowed(BaseActivity.activity, PermissionHelper.writeCalendarKey)
                && PermissionHelper.isAllowed(BaseActivity.activity, PermissionHelper.readCalendarKey)
                && !rxPermission.l("android.permission.READ_CALENDAR")
                && !rxPermission.l("android.permission.WRITE_CALENDAR")
                && !f.h.b.a_2.o(BaseActivity.activity, "android.permission.READ_CALENDAR")
                && !f.h.b.a_2.o(BaseActivity.activity, "android.permission.WRITE_CALENDAR")
            ) {
                // GlobalScope is not bound to the activity, so the launched insertCalendar can
                // still run after the page or activity has gone away.
                GlobalScope.launch(Dispatchers.Main) {
                    insertCalendar(data, callback)
                }
            }
        }
    }
}
