/*
 * Confirm listener for the accessibility dialog: on confirm it opens the system accessibility
 * settings screen from the activity passed in.
 */
package com.zm.module.task.component

import androidx.appcompat.app.AppCompatActivity
import app.download.permission.AccessibilityUtils
import component.AccessibilityDialog

/**
 * 跳转辅助服务回调
 * @property activity Activity
 */
class AccessibilityCallback(private val activity: AppCompatActivity) : AccessibilityDialog.OnConfirmListener {
    override fun onConfirm() {
        AccessibilityUtils.openAccessibilitySettings(activity)
    }
}
