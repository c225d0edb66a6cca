/*
 * Turns on sign-in reminders by showing three notifications prefixed with the project_name string.
 * It calls scheduleMorning for indices 0 to 6 and scheduleAfternoon only for 0, then shows a
 * success toast and reports "1" to the web callback.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter

import com.zm.base.util.ToastUtils
import com.zm.module.task.R

import i.w.a.b_2

import notify.NotificationHelper

import wendu.webviewjavascriptbridge.WVJBWebView

suspend fun enableSignInNotify(
    requester: b_2,
    callback: WVJBWebView.n_2<in String>,
) {
    NotificationHelper.instance.showNotification(
        FragmentRouter.context,
        "【" + FragmentRouter.context?.getString(R.string.project_name) +
                "】签到领金币啦!"
    )
    NotificationHelper.instance.showNotification(
        FragmentRouter.context,
        "【" + FragmentRouter.context?.getString(R.string.project_name) +
                "】手指点一点，奖励轻松得，勤签到快提现"
    )
    NotificationHelper.instance.showNotification(
        FragmentRouter.context,
        "【" + FragmentRouter.context?.getString(R.string.project_name) +
                "】幸运大转盘，看图猜答案，动手动脑赢金币"
    )

    // The range is inclusive, giving seven scheduleMorning calls.
    for (i in 0..6) {
        GameWVJBWebViewHelper.instance.scheduleMorning(i)
        if (i == 0) {
            GameWVJBWebViewHelper.instance.scheduleAfternoon(i)
        }
    }
    ToastUtils.toast("开启签到通知成功")
    // The callback gets "1" only after every step above returns; an exception earlier means it is
    // never called.
    callback.onResult("1")
}
