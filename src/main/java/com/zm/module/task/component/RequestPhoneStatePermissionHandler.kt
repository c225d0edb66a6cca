/*
 * Asks for the phone-state permission for the page, using BaseActivity.activity for both the check
 * and the system prompt. If the permission is already granted, no prompt is shown.
 */
package com.zm.module.task.component

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zm.base.BaseActivity
import com.zm.module.task.component.ZmX5WebView.Handler2
import com.zm.module.task.component.ZmX5WebView.ResultCallback

object RequestPhoneStatePermissionHandler : Handler2<Any?, Any> {
    override fun handle(data: Any?, callback: ResultCallback<Any>) {
        Log.e("ahq", "正在加requestPermissions")
        try {
            if (ContextCompat.checkSelfPermission(
                    BaseActivity.activity,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    BaseActivity.activity,
                    arrayOf<String?>(Manifest.permission.READ_PHONE_STATE),
                    5
                )
            }
            // "1" is sent whether the permission was granted earlier or only requested just now.
            // The prompt's outcome is not awaited, so "1" does not mean the user agreed.
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
