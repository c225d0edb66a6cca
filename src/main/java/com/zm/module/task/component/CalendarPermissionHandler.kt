/*
 * Handles a JavaScript bridge call that turns on sign-in reminders once calendar access is in
 * place. handler takes its activity from FragmentRouter.context. If both calendar permissions are
 * already granted it goes straight to scheduleSignInReminders; if not, it requests the missing
 * ones through RxPermissions and continues only when every result is granted.
 * scheduleSignInReminders repeats the grant check, runs NotificationChecker and the revoked and
 * rationale checks against BaseActivity.activity, and then, in a main-thread coroutine, sends
 * three notifications, schedules the reminders and answers the bridge with "1".
 */
package com.zm.module.task.component

import android.Manifest
import androidx.core.app.ActivityCompat
import app.fragment.router.FragmentRouter
import app.notification.NotificationSender
import app.util.NotificationChecker
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import wendu.webviewjavascriptbridge.WVJBWebView

object CalendarPermissionHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        // Without a router context there is nothing to build RxPermissions on, so the call returns
        // without replying to the bridge.
        val activity = FragmentRouter.context ?: return
        val permissions = RxPermissions(activity)
        val calendarPermissions = arrayOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR,
        )
        // Only the calendar permissions that are not granted yet get requested
        val notGranted = calendarPermissions.filter { !permissions.isGranted(it) }
        // When both permissions are already granted, no dialog is shown and scheduling starts
        // straight away.
        if (notGranted.isEmpty()) {
            Timber.tag("Permissions").d("requestPermission onSuccess")
            Timber.tag("insertCalendar").d("requestPermission onSuccess")
            scheduleSignInReminders(permissions, callback)
            return
        }
        // requestEach emits one Permission per requested name, and buffer gathers them into lists
        // of up to two so that onNext checks the results together.
        permissions
            .requestEach(*notGranted.toTypedArray())
            .buffer(calendarPermissions.size)
            .subscribeBy(
                onError = {
                    Timber.tag("Permissions").e("requestPermission onError")
                },
                onNext = { t: List<Permission> ->
                    t.forEach {
                        // The first denied permission ends this onNext, and scheduling is skipped;
                        // the rationale flag only decides which failure message is logged.
                        if (!it.granted) {
                            if (it.shouldShowRequestPermissionRationale) {
                                Timber.tag("insertCalendar").e("requestPermission onFailure${it.name}")
                                Timber.tag("Permissions").e("requestPermission onFailure")
                            } else {
                                Timber.tag("insertCalendar").e("requestPermission onFailureWithNeverAsk${it.name}")
                                Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                            }
                            return@subscribeBy
                        }
                    }
                    Timber.tag("insertCalendar").d("requestPermission onSuccess")
                    scheduleSignInReminders(permissions, callback)
                }
            )
    }

    /**
     * It checks both grants again itself, so it behaves the same whichever branch of handler calls
     * it; each guard that fails returns without calling the callback.
     */
    private fun scheduleSignInReminders(
        permissions: RxPermissions,
        callback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        if (permissions.isGranted(Manifest.permission.WRITE_CALENDAR) && permissions.isGranted(
                Manifest.permission.READ_CALENDAR
            )
        ) {
            // Besides the runtime grants, both NotificationChecker checks must pass. They run
            // against BaseActivity.activity, not the router context.
            if (!(NotificationChecker.isAccessible(
                    BaseActivity.activity,
                    NotificationChecker.getRAW_CALENDAR()
                ) && NotificationChecker.isAccessible(
                    BaseActivity.activity,
                    NotificationChecker.getCURSORS()
                ))
            ) {
                return
            }
            // Scheduling goes ahead only when neither permission is revoked and the system would
            // show a rationale for neither; every other branch returns.
            if (!permissions.isRevoked(android.Manifest.permission.READ_CALENDAR)) {
                if (!permissions.isRevoked(android.Manifest.permission.WRITE_CALENDAR)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            BaseActivity.activity,
                            android.Manifest.permission.READ_CALENDAR
                        )
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                BaseActivity.activity,
                                android.Manifest.permission.WRITE_CALENDAR
                            )
                        ) {
                            return
                        } else {
                            // The notifications, scheduling calls and toast all run on the main
                            // thread, and the callback gets "1" only after all of them have run.
                            GlobalScope.launch(Dispatchers.Main) {
                                NotificationSender.send(
                                    FragmentRouter.context,
                                    "${"【"}${FragmentRouter.context?.getString(R.string.project_name)}${"】"}签到领金币啦!"
                                )
                                NotificationSender.send(
                                    FragmentRouter.context,
                                    "${"【"}${FragmentRouter.context?.getString(R.string.project_name)}${"】"}手指点一点，奖励轻松得，勤签到快提现"
                                )
                                NotificationSender.send(
                                    FragmentRouter.context,
                                    "${"【"}${FragmentRouter.context?.getString(R.string.project_name)}${"】"}幸运大转盘，看图猜答案，动手动脑赢金币"
                                )
                                // repeat passes the indexes 0 through 6, so callScheduleMorning is
                                // called seven times, once per index, while callScheduleAfternoon
                                // is called once, with 0.
                                repeat(7) {
                                    GameWVJBWebViewHelper.callScheduleMorning(it)
                                    if (it == 0) {
                                        GameWVJBWebViewHelper.callScheduleAfternoon(it)
                                    }
                                }
                                ToastUtils.toast("开启签到通知成功")
                                callback.onResult("1")
                            }
                        }
                    } else {
                        return
                    }
                } else {
                    return
                }
            } else {
                return
            }
        } else {
            return
        }
    }
}
