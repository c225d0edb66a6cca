/*
 * Answers a web page request to open the phone dialer for the phone value in its JSON payload,
 * first making sure CALL_PHONE is granted. If the permission is already held, a
 * NotificationChecker and rationale gate decides whether an IO coroutine stores the payload in the
 * shared ZmX5WebViewHelper.payload, opens the dialer and replies "1". If it is not held, the
 * permission is requested, and a granted result passes through the same gate and dial steps. Those
 * steps are written out twice, so a change to one copy must be made in the other. A denied
 * request, a failed gate or a null FragmentRouter.context ends with no reply.
 */
package com.zm.module.task.component

import android.Manifest
import android.content.Intent
import android.net.Uri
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

import org.json.JSONObject

import timber.log.Timber

object X5CallPhoneHandler : MessageHandler<Any, Any> {

    override fun handle(data: Any, callback: ResponseCallback<Any>) {
        Log.e("ahq","正在加载调用拨打电话页面")
        FragmentRouter.context?.let {
            val  rxPermissions = RxPermissions(it)
            val requestPermissionList = arrayOf(Manifest.permission.CALL_PHONE)
            // Holds CALL_PHONE only if it is not yet granted, so an empty list selects the
            // already-granted path.
            val requestPermission = requestPermissionList.filter { !rxPermissions.isGranted(it) }
            if (requestPermission.isEmpty()){
                Timber.tag("Permissions").d("requestPermission onSuccess")
                Timber.tag("callPhone ").d("requestPermission onSuccess")
                if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)){
                    val notificationChecker= NotificationChecker
                    if(notificationChecker.canRequest(BaseActivity.activity, notificationChecker.callPhoneKey())
                        && !rxPermissions.isRevoked(Manifest.permission.CALL_PHONE)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity,Manifest.permission.CALL_PHONE)){
                        GlobalScope.launch(Dispatchers.IO) {
                            // Overwrites the shared payload on each call, so it always reflects
                            // the latest dial request.
                            ZmX5WebViewHelper.payload=JSONObject(data.toString())
                            var phone=""
                            if (ZmX5WebViewHelper.payload.has("phone")) {
                                phone=ZmX5WebViewHelper.payload.getString("phone")
                            }
                            // With data {"phone":"12345"} the intent carries tel:12345; a missing
                            // or empty phone skips the dialer but still replies "1".
                            if (phone.isNotEmpty()){
                                val intent = Intent().setAction(Intent.ACTION_DIAL)
                                    .setData(Uri.parse("tel:$phone"))
                                // Needed for startActivity to be accepted when the context is not
                                // an Activity.
                                intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                                val context = FragmentRouter.context
                                context?.startActivity(intent)
                            }
                            callback.onResult("1")
                        }
                    }
                }
            }else{
                // Since the list holds one permission, buffer makes each onNext receive a
                // one-element list.
                rxPermissions.requestEach(*requestPermission.toTypedArray())
                    .buffer(requestPermissionList.size)
                    .subscribeBy(
                        onError = {
                            Timber.tag("Permissions").e("requestPermission onError")
                        },
                        onNext = {
                            if (it.any { e -> !e.granted }) {
                                // The first denied result decides which failure is logged; neither
                                // branch calls the callback.
                                val e = it.first { e -> !e.granted }
                                if (e.shouldShowRequestPermissionRationale) {
                                    listOf(e.name).forEach { name ->
                                        Timber.tag("callPhone").e("requestPermission onFailure" + name)
                                    }
                                    Timber.tag("Permissions").e("requestPermission onFailure")
                                    return@subscribeBy
                                }
                                // Denied without a rationale flag, which the log treats as
                                // never-ask-again.
                                Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                                return@subscribeBy
                            }
                            Timber.tag("callPhone ").d("requestPermission onSuccess")
                            if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)){
                                val notificationChecker= NotificationChecker
                                // Same gate as the already-granted path; keep both copies in step.
                                if(notificationChecker.canRequest(BaseActivity.activity, notificationChecker.callPhoneKey())
                                    && !rxPermissions.isRevoked(Manifest.permission.CALL_PHONE)
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity,Manifest.permission.CALL_PHONE)){
                                    GlobalScope.launch(Dispatchers.IO) {
                                        ZmX5WebViewHelper.payload=JSONObject(data.toString())
                                        var phone=""
                                        if (ZmX5WebViewHelper.payload.has("phone")) {
                                            phone=ZmX5WebViewHelper.payload.getString("phone")
                                        }
                                        if (phone.isNotEmpty()){
                                            val intent = Intent().setAction(Intent.ACTION_DIAL)
                                                .setData(Uri.parse("tel:$phone"))
                                            intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                                            val context = FragmentRouter.context
                                            context?.startActivity(intent)
                                        }
                                        // Replies "1" whether or not a phone number was present.
                                        callback.onResult("1")
                                    }
                                }
                            }
                        }
                    )
            }
        }

    }
}
