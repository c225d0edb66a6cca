package com.zm.module.task.component

import calendar.CalendarReminderUtils
import com.zm.module.task.R
import kotlinx.coroutines.CoroutineScope
import com.zm.base.BaseActivity

/** Refreshes the sign-in reminder events in the calendar. */
val refreshCalendarDataSuspend: suspend CoroutineScope.() -> Unit = {
    CalendarReminderUtils.refreshCalendarEvent(
        BaseActivity.context,
        "【" + BaseActivity.context?.getString(R.string.project_name) + "】手指点一点，奖励轻松得，勤签到快提现",
        8
    )
    CalendarReminderUtils.refreshCalendarEvent(
        BaseActivity.context,
        "【" + BaseActivity.context?.getString(R.string.project_name) + "】幸运大转盘，看图猜答案，动手动脑赢金币",
        15
    )
}
