/*
 * Handles a list of calendar permission results for the red-packet rain reminder. Implementing
 * Function1 lets an instance be passed wherever a function of the permission list is expected.
 * invoke stops at the first denial, then repeats the grant, NotificationChecker, revoked and
 * rationale checks. After that, a main-thread coroutine parses the bridge data into the shared
 * GameWVJBWebViewHelper.gameJsonObject, sends one notification and schedules a reminder from its f
 * and f1 fields. The callback receives "1" when scheduling succeeds, and "0" for bad JSON,
 * missing, empty or "null" fields, or a scheduling exception.
 */
package com.zm.module.task.component

import android.Manifest
import androidx.core.app.ActivityCompat
import app.fragment.router.FragmentRouter
import app.notification.NotificationSender
import app.util.NotificationChecker
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.base.BaseActivity
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import wendu.webviewjavascriptbridge.WVJBWebView

internal class RedPacketRainPermissionCallback(
    private val permissions: RxPermissions,
    private val data: Any,
    private val callback: WVJBWebView.WVJBResponseCallback<Any>
) : Function1<List<Permission>, Unit> {

    override fun invoke(t: List<Permission>) {
        t.forEach {
            // Any denied permission ends invoke; the rationale flag only selects which failure
            // message is logged.
            if (!it.granted) {
                if (it.shouldShowRequestPermissionRationale) {
                    Timber.tag("insertCalendar").e("requestPermission onFailure${it.name}")
                    Timber.tag("Permissions").e("requestPermission onFailure")
                } else {
                    Timber.tag("insertCalendar").e("requestPermission onFailureWithNeverAsk${it.name}")
                    Timber.tag("Permissions").e("requestPermission onFailureWithNeverAsk")
                }
                return
            }
        }
        Timber.tag("insertCalendar renRain").d("requestPermission onSuccess")
        if (permissions.isGranted(Manifest.permission.WRITE_CALENDAR) && permissions.isGranted(
                Manifest.permission.READ_CALENDAR
            )
        ) {
            // Both NotificationChecker checks, run against BaseActivity.activity, must pass
            // before anything is scheduled.
            if (!(NotificationChecker.isAccessible(
                    BaseActivity.activity,
                    NotificationChecker.getRAW_CALENDAR()
                ) && NotificationChecker.isAccessible(
                    BaseActivity.activity,
                    NotificationChecker.getCURSORS()
                ))
            ) {
                return
            }
            // If either permission has been revoked, invoke returns before the rationale check and
            // nothing is scheduled.
            if (permissions.isRevoked(android.Manifest.permission.READ_CALENDAR) || permissions.isRevoked(
                    android.Manifest.permission.WRITE_CALENDAR
                )
            ) {
                return
            }
            // Scheduling continues only when no rationale would be shown for either permission;
            // otherwise invoke ends without replying.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    BaseActivity.activity,
                    android.Manifest.permission.READ_CALENDAR
                ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                    BaseActivity.activity,
                    android.Manifest.permission.WRITE_CALENDAR
                )
            ) {

                GlobalScope.launch(Dispatchers.Main) {
                    // Parsing happens inside the coroutine and outside the try. A malformed
                    // payload therefore ends the coroutine here with "0".
                    GameWVJBWebViewHelper.gameJsonObject = try {
                        JSONObject(data.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        callback.onResult("0")
                        return@launch
                    }
                    NotificationSender.send(
                        FragmentRouter.context,
                        "${"【"}${
                            FragmentRouter.context?.getString(R.string.project_name)
                        }${"】"}超级红包雨，瓜分100万，每天整点不间断！"
                    )
                    // f and f1 default to empty when their keys are absent. A JSON null reads back
                    // from getString as the text "null", which the check below also rejects.
                    var f = ""
                    if (GameWVJBWebViewHelper.gameJsonObject.has("f")) f = GameWVJBWebViewHelper.gameJsonObject.getString("f")
                    var f1 = ""
                    if (GameWVJBWebViewHelper.gameJsonObject.has("f1")) f1 = GameWVJBWebViewHelper.gameJsonObject.getString("f1")
                    // Both fields must be non-empty and not "null". For example, {"f":"8","f1":""}
                    // replies "0" without calling callScheduleTimedRedPacket. The notification
                    // above has already been sent by this point, so it goes out even when the
                    // reply is "0".
                    if (f.run { isNotEmpty() }) {
                        if (f1.run { isNotEmpty() } && f != "null" && f1 != "null") {
                            // An exception from scheduling is caught and reported as "0", and no
                            // toast is shown.
                            try {
                                GameWVJBWebViewHelper.callScheduleTimedRedPacket(f, f1)
                                ToastUtils.toast("开启红包雨提醒成功")
                                callback.onResult("1")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                callback.onResult("0")
                            }
                        } else {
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
