/*
 * Bridge handler that opens the phone dialer with a number from the page once CALL_PHONE is
 * usable. If the permission is missing, it is requested first. When it is granted and the extra
 * checks pass, a main-thread coroutine parses the payload, starts a dial intent when a phone value
 * is present and answers "1". With no context, a refusal or a failed check, the page gets no
 * answer.
 */
package com.zm.module.task.component

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import app.fragment.router.FragmentRouter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import app.util.NotificationChecker
import app.util3.Logger
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Stateless shared instance; the only state it touches is WVJBWebViewHelper.params, written on
 * each dial.
 */
object CallPhoneHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        FragmentRouter.context?.run {
            // 定义权限申请
            val rxPermission = RxPermissions(this)
            // One permission, so the buffer below groups results one at a time.
            val permissions = arrayOf(
                Manifest.permission.CALL_PHONE
            )

            // 申请权限
            val unPermissions = arrayListOf<String>().also {
                permissions.forEach { permission ->
                    if (!rxPermission.isGranted(permission)) it.add(permission)
                }
            }

            // Already granted: run the check and dial directly, with no prompt.
            if (unPermissions.isEmpty()) {
                Logger.tagged("Permissions").debug("requestPermission onSuccess")
                Logger.tagged("callPhone ").debug("requestPermission onSuccess")
                // The grant must also pass NotificationChecker, not be revoked and not call for a
                // rationale; otherwise nothing is dialed and no answer is sent.
                if (rxPermission.isGranted(Manifest.permission.CALL_PHONE) && NotificationChecker.isEnabled(BaseActivity.activity, NotificationChecker.callPhonePermission()) &&
                    !rxPermission.isRevoked(Manifest.permission.CALL_PHONE) && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.CALL_PHONE)
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // The payload replaces the shared WVJBWebViewHelper.params before the
                        // number is read from it; a missing "phone" key gives an empty string.
                        WVJBWebViewHelper.params = JSONObject(data.toString())
                        val phone: String = if (WVJBWebViewHelper.params.has("phone")) WVJBWebViewHelper.params.getString("phone") else ""

                        // An empty number skips the dialer but still answers "1". For example,
                        // phone "12345" opens the dialer on tel:12345, which fills in the number
                        // without placing the call.
                        if (phone.isNotEmpty()) {
                            val intent = Intent()
                                .setAction(Intent.ACTION_DIAL)
                                .setData(Uri.parse("tel:$phone"))
                            // Required when starting an activity from a context that may not be an
                            // Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The context is read again inside the coroutine, so if it has gone
                            // null by then nothing starts.
                            FragmentRouter.context?.startActivity(intent)
                        }
                        callback.onResult("1")
                    }
                }
            } else {

                rxPermission
                    .requestEach(*unPermissions.toTypedArray())
                    .buffer(permissions.size)
                    .subscribeBy(
                        onError = {
                            Logger.tagged("Permissions").error("requestPermission onError")
                        },
                        onNext = callbackListener@ { permissions ->
                            permissions.forEach { permission ->
                                if (!permission.granted) {
                                    // Either kind of denial only logs and returns from onNext, so
                                    // no dial and no answer follow.
                                    if (permission.shouldShowRequestPermissionRationale) {
                                        val list = listOf(permission.name)
                                        list.forEach { text ->
                                            Logger.tagged("callPhone").error("requestPermission onFailure$text")
                                        }
                                        Logger.tagged("Permissions").error("requestPermission onFailure")
                                        return@callbackListener
                                    } else {
                                        val list = listOf(permission.name)
                                        Logger.tagged("Permissions").error("requestPermission onFailureWithNeverAsk")
                                        return@callbackListener
                                    }
                                }
                            }

                            Logger.tagged("callPhone ").debug("requestPermission onSuccess")
                            // Repeated after the request because a grant alone does not cover
                            // NotificationChecker or the rationale test.
                            if (rxPermission.isGranted(Manifest.permission.CALL_PHONE) && NotificationChecker.isEnabled(BaseActivity.activity, NotificationChecker.callPhonePermission()) &&
                                !rxPermission.isRevoked(Manifest.permission.CALL_PHONE) && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.CALL_PHONE)
                            ) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    // Same parsing and dialing as the direct path above.
                                    WVJBWebViewHelper.params = JSONObject(data.toString())
                                    val phone: String = if (WVJBWebViewHelper.params.has("phone")) WVJBWebViewHelper.params.getString("phone") else ""

                                    if (phone.isNotEmpty()) {
                                        val intent = Intent()
                                            .setAction(Intent.ACTION_DIAL)
                                            .setData(Uri.parse("tel:$phone"))
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        FragmentRouter.context?.startActivity(intent)
                                    }
                                    callback.onResult("1")
                                }
                            }
                        }
                    )
            }
        }
    }

}
