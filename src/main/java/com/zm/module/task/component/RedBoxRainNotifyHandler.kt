/*
 * Answers the redBoxRainNotify web message by making sure calendar read and write permissions are
 * held, then handing the payload and reply callback on. When both are already granted, a set of
 * NotificationChecker and rationale checks gates a RedPacketRainScheduler run on the IO
 * dispatcher. Otherwise only the missing permissions are requested, the results go to
 * RedPacketRainPermissionCallback, and errors go to RedPacketRainPermissionErrorHandler. If
 * FragmentRouter.context is null nothing happens and the callback is not called.
 */
package com.zm.module.task.component

import android.Manifest
import android.util.Log

import androidx.core.app.ActivityCompat

import app.fragment.router.FragmentRouter

import app.util.NotificationChecker

import com.tbruyelle.rxpermissions2.RxPermissions

import com.zm.base.BaseActivity
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback

import io.reactivex.rxkotlin.subscribeBy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

object RedBoxRainNotifyHandler : MessageHandler<Any, Any> {

    override fun handle(data: Any, callback: ResponseCallback<Any>) {
        Log.e("ahq","正在加载redBoxRainNotify")
        FragmentRouter.context?.let { context ->
            val  rxPermissions = RxPermissions(context)
            val requestPermissionList = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
            // Keeps only the permissions not yet granted, so an empty list means both are held.
            val requestPermission:List<String> = requestPermissionList.filter {
                !rxPermissions.isGranted(it)
            }
            if (requestPermission.isEmpty()){
                Timber.tag("Permissions").d("requestPermission onSuccess")
                Timber.tag("insertCalendar renRain").d("requestPermission onSuccess")
                if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR)
                    && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)){
                    val notificationChecker= NotificationChecker
                    // All six checks must pass before the scheduler starts; if any fails, handle
                    // returns without replying.
                    if(notificationChecker.canRequest(BaseActivity.activity, notificationChecker.writeCalendarKey())
                        && notificationChecker.canRequest(BaseActivity.activity, notificationChecker.readCalendarKey())
                        && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR)
                        && !rxPermissions.isRevoked(Manifest.permission.WRITE_CALENDAR)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity,Manifest.permission.READ_CALENDAR)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity,Manifest.permission.WRITE_CALENDAR)){
                        GlobalScope.launch(Dispatchers.IO) {
                            RedPacketRainScheduler(rxPermissions,data,callback).run()
                        }
                    }
                }
                return
            }else{
                // Requests only the missing permissions and collects their results into lists of
                // at most two before onNext sees them.
                rxPermissions.requestEach(*requestPermission.toTypedArray())
                    .buffer(requestPermissionList.size)
                    .subscribeBy(
                        onError = RedPacketRainPermissionErrorHandler,
                        onNext = RedPacketRainPermissionCallback(rxPermissions,data, callback),
                    )
            }
        }
    }
}
