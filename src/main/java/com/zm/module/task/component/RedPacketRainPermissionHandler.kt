/*
 * Handles the results of a calendar permission request for the red packet rain reminder. It stops
 * at the first denied permission after logging whether a rationale could still be shown. Otherwise
 * it checks the calendar grants, both notification channels and the rationale flags again. Only
 * when all of these pass does it switch to the main thread to store the value as params, show the
 * promotion notification, start the reminder from f and f1, and answer the bridge callback.
 */
package com.zm.module.task.component

import android.Manifest
import androidx.core.app.ActivityCompat
import app.util3.Logger
import app.fragment.router.FragmentRouter
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification.Notifier
import org.json.JSONException
import org.json.JSONObject
import app.util.NotificationChecker
import wendu.webviewjavascriptbridge.WVJBWebView

class RedPacketRainPermissionHandler(
    private val permissions: RxPermissions,
    private val value: Any, val callback: WVJBWebView.n_2<Any>
) : (List<Permission>) -> Unit {
    override fun invoke(permissionList: List<Permission>) {
        // Only the first denied permission is handled; each return skips the rest of the list and
        // all of the reminder setup.
        for (permission in permissionList) {
            if (!permission.granted) {
                // True means the user denied this time but can still be asked; false after a
                // denial means the dialog will not appear again, logged as never-ask.
                if (permission.shouldShowRequestPermissionRationale) {
                    listOf(permission.name)
                        .forEach {
                            Logger.tag("insertCalendar").error("requestPermission onFailure$it")
                        }
                    Logger.tag("Permissions").error("requestPermission onFailure")
                    return
                } else {
                    listOf(permission.name)
                        .forEach {
                            Logger.tag("insertCalendar").error("requestPermission onFailureWithNeverAsk$it")
                        }
                    Logger.tag("Permissions").error("requestPermission onFailureWithNeverAsk")
                    return
                }
            }
        }
        Logger.tag("insertCalendar renRain").debug("requestPermission onSuccess")
        // This reads RxPermissions' current state rather than the list, so both calendar
        // permissions must be held even if the list named only one.
        if (permissions.isGranted(Manifest.permission.WRITE_CALENDAR) &&
            permissions.isGranted(Manifest.permission.READ_CALENDAR)
        ) {
            // Every condition must hold: both notification channels are enabled for the current
            // activity, neither calendar permission is revoked, and no rationale is pending for
            // either.
            if (NotificationChecker.instance.isChannelEnabled(
                    BaseActivity.activity,
                    NotificationChecker.instance.primaryChannel
                ) &&
                NotificationChecker.instance.isChannelEnabled(
                    BaseActivity.activity,
                    NotificationChecker.instance.secondaryChannel
                ) &&
                !permissions.isRevoked(Manifest.permission.READ_CALENDAR) &&
                !permissions.isRevoked(Manifest.permission.WRITE_CALENDAR) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    BaseActivity.activity,
                    Manifest.permission.READ_CALENDAR
                ) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    BaseActivity.activity,
                    Manifest.permission.WRITE_CALENDAR
                )
            ) {
                // The setup runs in a coroutine on the main dispatcher, so it happens after this
                // handler has returned.
                GlobalScope.launch(Dispatchers.Main) {
                    // A value that is not JSON object text is answered "0" here, before any
                    // notification.
                    try {
                        WVJBWebViewHelper.instance.storeParams(JSONObject(value.toString()))
                    } catch (e: JSONException) {
                        callback.onResult("0")
                        return@launch
                    }
                    Notifier.instance.show(
                        FragmentRouter.context,
                        "【${FragmentRouter.context?.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！"
                    )
                    var e = ""
                    var e1 = ""
                    if (WVJBWebViewHelper.instance.getParams().has("f")) {
                        e = WVJBWebViewHelper.instance.getParams().getString("f")
                    }
                    if (WVJBWebViewHelper.instance.getParams().has("f1")) {
                        e1 = WVJBWebViewHelper.instance.getParams().getString("f1")
                    }
                    // Both values must be non-empty and not the text "null"; an exception from
                    // starting the reminder also answers "0".
                    if (e.isNotEmpty() && e1.isNotEmpty() && e != "null" && e1 != "null") {
                        try {
                            WVJBWebViewHelper.instance.startRedPacketRainReminder(e, e1)
                            ToastUtils.toast("开启红包雨提醒成功")
                            callback.onResult("1")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback.onResult("0")
                        }
                    } else {
                        callback.onResult("0")
                    }
                }
            }
        }
    }
}
