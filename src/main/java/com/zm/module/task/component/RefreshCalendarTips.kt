/*
 * Schedules two promotional notifications through NotificationHelper, each text prefixed by the
 * app's project_name string in brackets, passing 8 and 15 respectively as the scheduling argument.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import com.zm.module.task.R
import notify.NotificationHelper

suspend fun refreshCalendarTips() {
    NotificationHelper.instance.scheduleNotification(
        FragmentRouter.context,
        "【" + FragmentRouter.context?.getString(R.string.project_name) +
                "】手指点一点，奖励轻松得，勤签到快提现",
        8
    )
    NotificationHelper.instance.scheduleNotification(
        FragmentRouter.context,
        "【" + FragmentRouter.context?.getString(R.string.project_name) +
                "】幸运大转盘，看图猜答案，动手动脑赢金币",
        15
    )
}
