/*
 * Returns a suspend block that first deletes three calendar reminder events by title and then
 * schedules reminders through WVJBWebViewHelper for day offsets 0 to 6, plus a same-day reminder
 * for offset 0. After that it shows a toast and answers the page with "1". All deletion runs
 * before any scheduling, and if any step throws, the page gets no answer.
 */
package com.zm.module.task.component

import calendar.CalendarReminderUtils
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import kotlinx.coroutines.CoroutineScope
import com.zm.base.BaseActivity
import wendu.webviewjavascriptbridge.WVJBWebView

object RegisterHandler16 {

    /**
     * Removes the old sign-in reminder events, schedules new ones for the coming week
     * and reports success to the page.
     */
    fun enableSignInReminders(responseCallback: WVJBWebView.WVJBResponseCallback<Any?>): suspend CoroutineScope.() -> Unit = {
        CalendarReminderUtils.deleteCalendarEvent(
            BaseActivity.context,
            "【" + BaseActivity.context?.getString(R.string.project_name) + "】签到领金币啦!"
        )
        CalendarReminderUtils.deleteCalendarEvent(
            BaseActivity.context,
            "【" + BaseActivity.context?.getString(R.string.project_name) + "】手指点一点，奖励轻松得，勤签到快提现"
        )
        CalendarReminderUtils.deleteCalendarEvent(
            BaseActivity.context,
            "【" + BaseActivity.context?.getString(R.string.project_name) + "】幸运大转盘，看图猜答案，动手动脑赢金币"
        )
        for (i in 0..6) {
            WVJBWebViewHelper.scheduleReminder(i)
            // Only the first pass, offset 0, also gets a same-day reminder.
            if (i == 0) {
                WVJBWebViewHelper.scheduleTodayReminder(i)
            }
        }
        ToastUtils.toast("开启签到通知成功")
        responseCallback.onResult("1")
    }
}
