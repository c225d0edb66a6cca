/*
 * Checks READ_PHONE_STATE on the current BaseActivity and, if it is not granted, asks the system
 * for it with request code 5.
 */
package com.zm.module.task.component

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zm.base.BaseActivity
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Handler for triggering READ_PHONE_STATE permission check from H5.
 */
object PhonePermissionHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            if (ContextCompat.checkSelfPermission(BaseActivity.activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BaseActivity.activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 5)
            }
            // "1" is sent right after the request is issued, before the user answers, so it does
            // not report the grant result.
            callback.onResult("1")
        } catch (_: Exception) {
            callback.onResult("0")
        }
    }
}
