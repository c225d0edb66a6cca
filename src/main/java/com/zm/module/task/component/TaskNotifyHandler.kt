/*
 * Bridge handler that turns on the daily sign-in reminders; the incoming data is never read. It
 * first finds which of the two calendar permissions are missing. If none are missing, it runs the
 * setup directly. Otherwise it requests the missing ones through RxPermissions and runs the same
 * setup from the buffered results. That setup is gated on both grants, both notification channels
 * and no pending rationale. On the main thread it then shows three notifications, schedules seven
 * sign-in reminders, registers the sign-in channel once and answers "1".
 */
package com.zm.module.task.component

import android.Manifest
import androidx.core.app.ActivityCompat
import app.util3.Logger
import app.fragment.router.FragmentRouter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification.Notifier
import app.util.NotificationChecker
import wendu.webviewjavascriptbridge.WVJBWebView

object TaskNotifyHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        val perms = arrayOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )
        // Without a router context the handler returns at once and nothing is sent to the
        // callback.
        val permissions = FragmentRouter.context?.let { RxPermissions(it) } ?: return
        val permsNeedRequest = arrayListOf<String>()

        // Only the permissions not granted yet are requested
        for (perm in perms) {
            if (!permissions.isGranted(perm)) {
                permsNeedRequest.add(perm)
            }
        }
        // An empty list means both calendar permissions are already granted, so no dialog is
        // shown.
        if (permsNeedRequest.isEmpty()) {
            Logger.tag("Permissions").debug("requestPermission onSuccess")
            Logger.tag("insertCalendar").debug("requestPermission onSuccess")
            // In this branch the grant check always passes, so the channel and rationale gate
            // below is the deciding test.
            if (permissions.isGranted(Manifest.permission.WRITE_CALENDAR) &&
                permissions.isGranted(Manifest.permission.READ_CALENDAR)
            ) {
                // All must hold: both notification channels are enabled for the current activity,
                // neither calendar permission is revoked, and no rationale is pending for either.
                if (NotificationChecker.instance.isChannelEnabled(
                        BaseActivity.activity,
                        NotificationChecker.instance.primaryChannel
                    ) &&
                    NotificationChecker.instance.isChannelEnabled(
                        BaseActivity.activity,
                        NotificationChecker.instance.secondaryChannel
                    ) &&
                    !permissions.isRevoked(Manifest.permission.READ_CALENDAR) &&
                    !permissions.isRevoked(Manifest.permission.WRITE_CALENDAR) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.READ_CALENDAR
                    ) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        BaseActivity.activity,
                        Manifest.permission.WRITE_CALENDAR
                    )
                ) {
                    // Notifications, reminders and the toast run in a main-dispatcher coroutine
                    // that starts after this call returns.
                    GlobalScope.launch(Dispatchers.Main) {
                        Notifier.instance.show(FragmentRouter.context, "【${FragmentRouter.context?.getString(R.string.project_name)}】签到领金币啦!")
                        Notifier.instance.show(FragmentRouter.context, "【${FragmentRouter.context?.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现")
                        Notifier.instance.show(FragmentRouter.context, "【${FragmentRouter.context?.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币")
                        // Indices 0 through 6 give seven scheduled reminders; the sign-in channel
                        // is registered only on the first pass, when i == 0, so once per call.
                        for (i in 0..6) {
                            WVJBWebViewHelper.scheduleSignInReminder(i)
                            if (i == 0) {
                                WVJBWebViewHelper.registerSignInChannel(i)
                            }
                        }
                        ToastUtils.toast("开启签到通知成功")
                        callback.onResult("1")
                    }
                }
            }
        } else {
            // requestEach emits one result per requested name, and buffer(perms.size) groups them
            // into lists of up to two. With only one permission missing, the one-item list comes
            // out when the stream completes. Stream errors go to CalendarPermissionErrorHandler,
            // which only logs.
            permissions.requestEach(*permsNeedRequest.toTypedArray())
                .buffer(perms.size)
                .subscribeBy(
                    onNext = { permissionList ->
                        for (permission in permissionList) {
                            // The first denial ends this onNext through return@subscribeBy, so no
                            // reminder is set and the callback gets no answer.
                            if (!permission.granted) {
                                // True means the user can still be asked again; false after a
                                // denial is logged as never-ask.
                                if (permission.shouldShowRequestPermissionRationale) {
                                    listOf(permission.name)
                                        .forEach {
                                            Logger.tag("insertCalendar")
                                                .error("requestPermission onFailure$it")
                                        }
                                    Logger.tag("Permissions").error("requestPermission onFailure")
                                    return@subscribeBy
                                } else {
                                    listOf(permission.name)
                                        .forEach {
                                            Logger.tag("insertCalendar")
                                                .error("requestPermission onFailureWithNeverAsk$it")
                                        }
                                    Logger.tag("Permissions")
                                        .error("requestPermission onFailureWithNeverAsk")
                                    return@subscribeBy
                                }
                            }
                        }
                        Logger.tag("insertCalendar").debug("requestPermission onSuccess")
                        if (permissions.isGranted(Manifest.permission.WRITE_CALENDAR) &&
                            permissions.isGranted(Manifest.permission.READ_CALENDAR)
                        ) {
                            // This is the same gate as in the already-granted branch, applied
                            // after the dialog, so a change to one should be made to both.
                            if (NotificationChecker.instance.isChannelEnabled(
                                    BaseActivity.activity,
                                    NotificationChecker.instance.primaryChannel
                                ) &&
                                NotificationChecker.instance.isChannelEnabled(
                                    BaseActivity.activity,
                                    NotificationChecker.instance.secondaryChannel
                                ) &&
                                !permissions.isRevoked(Manifest.permission.READ_CALENDAR) &&
                                !permissions.isRevoked(Manifest.permission.WRITE_CALENDAR) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(
                                    BaseActivity.activity,
                                    Manifest.permission.READ_CALENDAR
                                ) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(
                                    BaseActivity.activity,
                                    Manifest.permission.WRITE_CALENDAR
                                )
                            ) {
                                // This is the same main-thread setup as above: three
                                // notifications, seven reminders, one channel registration, then
                                // the success toast and "1".
                                GlobalScope.launch(Dispatchers.Main) {
                                    Notifier.instance.show(FragmentRouter.context, "【${FragmentRouter.context?.getString(R.string.project_name)}】签到领金币啦!")
                                    Notifier.instance.show(FragmentRouter.context, "【${FragmentRouter.context?.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现")
                                    Notifier.instance.show(FragmentRouter.context, "【${FragmentRouter.context?.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币")
                                    for (i in 0..6) {
                                        WVJBWebViewHelper.scheduleSignInReminder(i)
                                        if (i == 0) {
                                            WVJBWebViewHelper.registerSignInChannel(i)
                                        }
                                    }
                                    ToastUtils.toast("开启签到通知成功")
                                    callback.onResult("1")
                                }
                            }
                        }
                    },
                    onError = CalendarPermissionErrorHandler)
        }
    }
}
