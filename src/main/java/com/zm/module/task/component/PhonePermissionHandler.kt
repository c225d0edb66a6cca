/*
 * Bridge handler that answers "1" right after asking, if needed, without waiting for the user's
 * choice; any exception answers "0".
 */
package com.zm.module.task.component

import android.Manifest
import androidx.core.content.ContextCompat
import com.zm.base.BaseActivity
import app.util.NotificationChecker as PermissionHelper
import wendu.webviewjavascriptbridge.WVJBWebView

//获取手机权限
object PhonePermissionHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {
        try {
            // A result of 0 (PERMISSION_GRANTED) means READ_PHONE_STATE is held; otherwise it is
            // requested on the current activity with request code 5.
            if (ContextCompat.checkSelfPermission(
                    BaseActivity.activity,
                    Manifest.permission.READ_PHONE_STATE
                ) != 0
            ) {
                PermissionHelper.requestPermissions(BaseActivity.activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 5)

            }
            callback?.onResult("1")
        } catch (e: Exception) {
            callback?.onResult("0")
        }
    }
}
