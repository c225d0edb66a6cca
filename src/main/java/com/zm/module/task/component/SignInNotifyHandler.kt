/*
 * Turns on sign-in reminders for a web view request. It wraps the value from i.y.a.h.b_2.g.g() in
 * i.w.a.b_2 and lists the calendar permissions for which j is false. It then either runs the
 * reminder block at once or passes that list to r and subscribes. Both paths gate the same block,
 * which posts three messages, sets reminders for days 0 to 6 and answers "1" on the main
 * dispatcher. The callback is answered only from that block; denial, errors and failed checks only
 * log.
 */
package com.zm.module.task.component

import android.Manifest
import android.util.Log
import com.zm.base.BaseActivity
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SignInNotifyHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加载开启签到通知")
        // A null from g() skips the whole body: nothing is requested, logged after this point, or
        // answered.
        i.y.a.h.b_2.g.g()?.let {
            i.w.a.b_2(it).run {
                //主动请求权限
                val permissions = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                // filter keeps array order: if j is false only for WRITE_CALENDAR, notGranted is
                // [WRITE_CALENDAR] and only that one is requested.
                val notGranted = permissions.filter { permission -> !this.j(permission) }
                if (notGranted.isEmpty()) {
                    timber.log.Timber.tag("Permissions").d("requestPermission onSuccess")
                    timber.log.Timber.tag("insertCalendar").d("requestPermission onSuccess")
                    // Repeats the j checks that just left notGranted empty, so only the clauses of
                    // the inner condition can still block the launch.
                    if (this.j(Manifest.permission.WRITE_CALENDAR) && this.j(Manifest.permission.READ_CALENDAR)) {
                        if (e0.d_2.m0.n0(BaseActivity.activity, e0.d_2.m0.F())
                            && e0.d_2.m0.n0(BaseActivity.activity, e0.d_2.m0.e0())
                            && !this.l(Manifest.permission.READ_CALENDAR)
                            && !this.l(Manifest.permission.WRITE_CALENDAR)
                            && !f.h.b.a_2.o(BaseActivity.activity, Manifest.permission.READ_CALENDAR)
                            && !f.h.b.a_2.o(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
                        ) {
                            // launch returns at once; the messages, reminders, toast and callback
                            // run later on the main thread, not inside handle.
                            GlobalScope.launch(Dispatchers.Main) {
                                l.b_2.i.e(i.y.a.h.b_2.g.g(), "【${i.y.a.h.b_2.g.g()?.getString(R.string.project_name)}】签到领金币啦!")
                                l.b_2.i.e(i.y.a.h.b_2.g.g(), "【${i.y.a.h.b_2.g.g()?.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现")
                                l.b_2.i.e(i.y.a.h.b_2.g.g(), "【${i.y.a.h.b_2.g.g()?.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币")
                                (0..6).forEach { day ->
                                    ZmX5WebViewHelper.setHourReminder(day)
                                    // The loop over 0..6 makes seven setHourReminder calls; only
                                    // the first pass, day 0, also calls setReminderNow.
                                    if (day == 0) {
                                        ZmX5WebViewHelper.setReminderNow(day)
                                    }
                                }
                                ToastUtils.toast("开启签到通知成功")
                                // This is the only answer on this path and is sent after the
                                // toast; a failed check above leaves the callback unanswered.
                                callback.onResult("1")
                            }
                        }
                    }
                } else {
                    // Only the missing permissions go to r, while z always gets permissions.size,
                    // which is 2 even when notGranted has one entry; errors reach onError, which
                    // only logs.
                    r(*notGranted.toTypedArray())
                        .z(permissions.size)
                        .subscribeBy(
                            onNext = {
                                val granted = it.all { permission -> permission.b }
                                if (granted == true) { //已授权直接调用方法
                                    // An empty list also counts as granted because all is true on
                                    // it; this path logs only under the insertCalendar tag.
                                    timber.log.Timber.tag("insertCalendar").d("requestPermission onSuccess")
                                    // j must now report true for both permissions, whatever the b
                                    // values just checked, before the inner clauses are tested.
                                    if (this.j(Manifest.permission.WRITE_CALENDAR) && this.j(Manifest.permission.READ_CALENDAR)) {
                                        if (e0.d_2.m0.n0(BaseActivity.activity, e0.d_2.m0.F())
                                            && e0.d_2.m0.n0(BaseActivity.activity, e0.d_2.m0.e0())
                                            && !this.l(Manifest.permission.READ_CALENDAR)
                                            && !this.l(Manifest.permission.WRITE_CALENDAR)
                                            && !f.h.b.a_2.o(BaseActivity.activity, Manifest.permission.READ_CALENDAR)
                                            && !f.h.b.a_2.o(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
                                        ) {
                                            // This is the same block as the direct path above;
                                            // edit both together so both routes post the same
                                            // messages and reminders.
                                            GlobalScope.launch(Dispatchers.Main) {
                                                l.b_2.i.e(i.y.a.h.b_2.g.g(), "【${i.y.a.h.b_2.g.g()?.getString(R.string.project_name)}】签到领金币啦!")
                                                l.b_2.i.e(i.y.a.h.b_2.g.g(), "【${i.y.a.h.b_2.g.g()?.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现")
                                                l.b_2.i.e(i.y.a.h.b_2.g.g(), "【${i.y.a.h.b_2.g.g()?.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币")
                                                (0..6).forEach { day ->
                                                    ZmX5WebViewHelper.setHourReminder(day)
                                                    if (day == 0) {
                                                        ZmX5WebViewHelper.setReminderNow(day)
                                                    }
                                                }
                                                ToastUtils.toast("开启签到通知成功")
                                                callback.onResult("1")
                                            }
                                        }
                                    }
                                } else {
                                    // the first denied permission decides which failure is reported
                                    val denied = it.first { permission -> !permission.b }
                                    // first cannot throw because all was false; c true logs each
                                    // name as onFailure, c false logs it as onFailureWithNeverAsk,
                                    // and each case adds one Permissions line.
                                    if (denied.c) {
                                        listOf(denied.a).forEach { name ->
                                            timber.log.Timber.tag("insertCalendar").e("requestPermission onFailure$name")
                                        }
                                        timber.log.Timber.tag("Permissions").e("requestPermission onFailure")
                                    } else {
                                        listOf(denied.a).forEach { name ->
                                            timber.log.Timber.tag("insertCalendar").e("requestPermission onFailureWithNeverAsk$name")
                                        }
                                        timber.log.Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                                    }
                                }
                            },
                            onError = {
                                timber.log.Timber.tag("Permissions").e("requestPermission onError")
                            }
                        )
                }
            }
        }
    }
}
