/*
 * Clears three notifications by their title text, then schedules days 0 through 6, with an extra
 * start entry for day 0 only, shows a toast and reports "1" to the callback.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import i.w.a.b_2
import notification.NotificationHelper

fun b_2.enableSignInNotifications(callback: ZmX5WebView.ResultCallback<String>) {
    NotificationHelper.clearNotification(
        FragmentRouter.context,
        "【${FragmentRouter.context?.getString(R.string.project_name)}】签到领金币啦!")
    // These two titles are the ones the refresh calls in this package use, so a wording change has
    // to be made in every place.
    NotificationHelper.clearNotification(
        FragmentRouter.context,
        "【${FragmentRouter.context?.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现")
    NotificationHelper.clearNotification(
        FragmentRouter.context,
        "【${FragmentRouter.context?.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币")

    for (day in 0..6) {

        ZmX5WebViewHelper.scheduleDay(day)

        if (day == 0) {
            ZmX5WebViewHelper.scheduleStart(day)
        }
    }

    ToastUtils.toast("开启签到通知成功")
    callback.onResult("1")
}
