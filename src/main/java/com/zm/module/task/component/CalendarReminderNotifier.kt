/*
 * Refreshes two notifications on the caller's thread, titled with the project_name string inside
 * 【】 and passing 8 and 15. These are the same calls CalendarPermissionCallback makes in its
 * coroutine.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import com.zm.module.task.R
import notification.NotificationHelper

fun notifyCalendarReminders() {
    NotificationHelper.refreshNotification(
        FragmentRouter.context,
        "【${FragmentRouter.context?.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现",
        8)
    NotificationHelper.refreshNotification(
        FragmentRouter.context,
        "【${FragmentRouter.context?.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币",
        15)
}
