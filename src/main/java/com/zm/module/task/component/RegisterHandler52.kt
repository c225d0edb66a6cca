/*
 * Handles a bridge call that opens the dialer with a phone number taken from the page's JSON data.
 * It follows the calendar handler's flow: it filters CALL_PHONE by j, passes it to r if needed,
 * and stops on the first result with b false. callPhone then repeats the checks, parses the data
 * on the main dispatcher, starts the dial intent and answers "1".
 */
package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import app.util.NotificationChecker as PermissionHelper
import timber.log.Timber
import com.zm.base.BaseActivity
import app.fragment.router.FragmentRouter
import i.w.a.b_2
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 打电话
 */
object RegisterHandler52 : WVJBWebView.WVJBHandler<Any, Any> {


    override fun handler(

        data: Any?,
        callback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        val currentActivity = FragmentRouter.context
        currentActivity?.run {
            val rxPermission = b_2(this)
            val callPhonePermissions = arrayOf("android.permission.CALL_PHONE")

            val needRequestPermissionList = callPhonePermissions.filter { permission ->
                !rxPermission.j(permission)
            }

            // An empty list means CALL_PHONE already passes j, so the request is skipped.
            if (needRequestPermissionList.isNullOrEmpty()) {
                Timber.tag("Permissions").d("requestPermission onSuccess")
                Timber.tag("callPhone ").d("requestPermission onSuccess")
                callPhone(rxPermission, data, callback)
            } else {
                // z receives 1, the size of the full array, which here always equals the number of
                // requested permissions.
                rxPermission.r(*needRequestPermissionList.toTypedArray())
                    .z(callPhonePermissions.size)
                    .subscribeBy(onError = {
                        Timber.tag("Permissions").e("requestPermission onError")
                    }) {
                        // 只看第一个未授权的权限
                        for (permission in it) {
                            // The first result with b false ends the subscriber without dialing or
                            // answering the callback, and c selects which failure logs are
                            // written.
                            if (!permission.b) {
                                if (permission.c) {
                                    listOf(permission.a).forEach {
                                        Timber.tag("callPhone")
                                            .e("requestPermission onFailure" + it)
                                    }
                                    Timber.tag("Permissions").e("requestPermission onFailure")
                                    return@subscribeBy
                                }
                                //被残忍拒绝后只能去设置
                                listOf(permission.a).let {
                                    Timber.tag("Permissions")
                                        .e("requestPermission onFailureWithNeverAsk")
                                }
                                return@subscribeBy
                            }
                        }
                        Timber.tag("callPhone ").d("requestPermission onSuccess")

                        callPhone(rxPermission, data, callback)

                    }

            }
        }
    }

    /**
     * Dials only when j, isAllowed with callPhoneKey, a false l and a false o all hold for
     * CALL_PHONE; otherwise the callback gets no answer.
     */
    private fun callPhone(rxPermission: b_2, data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        if (rxPermission.j("android.permission.CALL_PHONE")) {
            if (PermissionHelper.isAllowed(BaseActivity.activity, PermissionHelper.callPhoneKey)
                && !rxPermission.l("android.permission.CALL_PHONE")
                && !f.h.b.a_2.o(BaseActivity.activity, "android.permission.CALL_PHONE")
            ) {
                GlobalScope.launch(Dispatchers.Main) {
                    // Overwrites the shared jsonObject on GameWVJBWebViewHelper. Data that is not
                    // JSON object text, including null, which becomes "null", makes the
                    // constructor throw before the callback is reached.
                    GameWVJBWebViewHelper.jsonObject = JSONObject(data.toString())
                    val phone = if (GameWVJBWebViewHelper.jsonObject.has("phone")) {
                        GameWVJBWebViewHelper.jsonObject.getString("phone")
                    } else {
                        ""
                    }
                    // A missing or empty phone skips the dial, yet the callback below still gets
                    // "1".
                    if (phone.isNotEmpty()) {
                        val intent = Intent()
                        // ACTION_DIAL only opens the dialer with the number filled in, so
                        // {"phone":"12345"} gives tel:12345; the trailing flags assignment sets
                        // NEW_TASK on the same intent.
                        intent.setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phone")).flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        FragmentRouter.context?.startActivity(intent)
                    }
                    callback.onResult("1")
                }
            }
        }
    }


}
