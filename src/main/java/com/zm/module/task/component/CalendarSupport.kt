package com.zm.module.task.component

import calendar.CalendarReminderUtils
import com.zm.base.BaseActivity
import com.zm.module.task.R

/** The daily sign-in reminders in the calendar, kept going from day to day (as refreshCalendarDataSuspend). */
class CalendarSupport {
    fun refresh() {
        val name = BaseActivity.context?.getString(R.string.project_name)
        CalendarReminderUtils.refreshCalendarEvent(BaseActivity.context, "【$name】手指点一点，奖励轻松得，勤签到快提现", 8)
        CalendarReminderUtils.refreshCalendarEvent(BaseActivity.context, "【$name】幸运大转盘，看图猜答案，动手动脑赢金币", 15)
    }
}
