/*
 * Processes the entries of a permission result in order and goes on only when every entry's b flag
 * is set, logging the first entry that fails. It then needs j to hold for both calendar
 * permissions, both notification channels to be enabled, and l and f.h.b.a_2.o to be false for
 * both calendar permissions before it refreshes two notifications on the main thread.
 */
package com.zm.module.task.component

import android.Manifest
import com.zm.base.BaseActivity
import com.zm.module.task.R
import app.fragment.router.FragmentRouter
import app.util.NotificationChecker
import i.w.a.a_2
import i.w.a.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification.NotificationHelper

/**
 * Implements the function type so that an instance can be passed directly wherever a (List<a_2>)
 * -> Unit callback is expected.
 */
class CalendarPermissionCallback(private val permissions: b_2) : (List<a_2>) -> Unit {

    override fun invoke(ps: List<a_2>) {

        // 逐个检查权限，遇到未授予的权限即停止
        val deniedList = ps.all { permission ->
            when {
                permission.b -> true // 用户已经同意该权限
                permission.c -> {// 用户拒绝了该权限，没有选中『不再询问』
                    listOf(permission.a).forEach {
                        timber.log.Timber.tag("Calendar").e("requestPermission onFailure$it")
                    }
                    timber.log.Timber.tag("Permissions").e("requestPermission onFailure")
                    false
                }
                else -> {// 用户拒绝了该权限，而且选中『不再询问』
                    listOf(permission.a).forEach {
                        timber.log.Timber.tag("Calendar").e("requestPermission onFailureWithNeverAsk$it")
                    }
                    timber.log.Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                    false
                }
            }
        }

        if (deniedList) {

            timber.log.Timber.tag("Calendar").d("requestPermission onSuccess")
            if (permissions.j(Manifest.permission.WRITE_CALENDAR) && permissions.j(
                    Manifest.permission.READ_CALENDAR)) {
                // && short-circuits, so once a channel check fails the later permission calls are
                // skipped; all six conditions must hold.
                if (NotificationChecker.isChannelEnabled(
                        BaseActivity.activity,
                        NotificationChecker.calendarChannelId()
                    ) &&
                    NotificationChecker.isChannelEnabled(
                        BaseActivity.activity,
                        NotificationChecker.reminderChannelId()
                    ) &&
                    !permissions.l(Manifest.permission.READ_CALENDAR) &&
                    !permissions.l(Manifest.permission.WRITE_CALENDAR) &&
                    !f.h.b.a_2.o(
                        BaseActivity.activity,
                        Manifest.permission.READ_CALENDAR) &&
                    !f.h.b.a_2.o(
                        BaseActivity.activity,
                        Manifest.permission.WRITE_CALENDAR)) {

                    // GlobalScope ties the coroutine to no lifecycle, and Dispatchers.Main runs
                    // both refreshes on the UI thread; a null FragmentRouter.context puts the text
                    // null into the titles.
                    GlobalScope.launch(Dispatchers.Main, block = {
                        NotificationHelper.refreshNotification(
                            FragmentRouter.context,
                            "【${FragmentRouter.context?.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现",
                            8)
                        NotificationHelper.refreshNotification(
                            FragmentRouter.context,
                            "【${FragmentRouter.context?.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币",
                            15)
                    })
                }
            }
        }
    }
}
