/*
 * Reacts to a list of permission results. When every entry's b is true, it checks the calendar
 * permissions again through the stored rxPermissions. If all those clauses pass, it launches
 * enableRedPacketRain on the main dispatcher with the stored data and callback. Any other outcome
 * only writes log lines.
 */
package com.zm.module.task.component

import android.Manifest
import com.zm.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RedPacketPermissionListener(
    private val rxPermissions: i.w.a.b_2,
    private val data: Any,
    private val callback: ZmX5WebView.ResultCallback<Any>
) : (List<i.w.a.a_2>) -> Unit {
    override fun invoke(result: List<i.w.a.a_2>) {
        // all is true for an empty list, so an empty result also takes this success branch.
        val granted = result.all { it.b }
        if (granted) { //已授权直接调用方法
            timber.log.Timber.tag("insertCalendar renRain").d("requestPermission onSuccess")
            // j is asked again for both calendar permissions; if any clause here or below is
            // false, nothing is launched and nothing more is logged.
            if (rxPermissions.j(Manifest.permission.WRITE_CALENDAR) && rxPermissions.j(Manifest.permission.READ_CALENDAR)) {
                if (e0.d_2.m0.n0(BaseActivity.activity, e0.d_2.m0.F())
                    && e0.d_2.m0.n0(BaseActivity.activity, e0.d_2.m0.e0())
                    && !rxPermissions.l(Manifest.permission.READ_CALENDAR)
                    && !rxPermissions.l(Manifest.permission.WRITE_CALENDAR)
                    && !f.h.b.a_2.o(
                        BaseActivity.activity,
                        Manifest.permission.READ_CALENDAR
                    )
                    && !f.h.b.a_2.o(
                        BaseActivity.activity,
                        Manifest.permission.WRITE_CALENDAR
                    )
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        data.enableRedPacketRain(rxPermissions, callback)
                    }
                }
            }
        } else {
            // the first denied permission decides which failure is reported
            val denied = result.first { !it.b }
            // first cannot throw here, since at least one entry has b false; c true logs only the
            // onFailure line, while c false logs the name a and then the never-ask line.
            if (denied.c) {
                listOf(denied.a)
                timber.log.Timber.tag("Permissions").e("requestPermission onFailure")
            } else {
                listOf(denied.a).forEach {
                    timber.log.Timber.tag("insertCalendar").e("requestPermission onFailureWithNeverAsk$it")
                }
                timber.log.Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
            }
        }
    }
}
