/*
 * Sends the user to the system accessibility settings from the given activity when the
 * accessibility dialog reports an open request.
 */
package com.zm.module.task.component

import androidx.appcompat.app.AppCompatActivity
import app.download.permission.AccessibilityUtils
import component.AccessibilityDialog

class AccessibilityOpenCallback(private val activity: AppCompatActivity) : AccessibilityDialog.OnOpenListener {

    override fun onOpen() {
        AccessibilityUtils.openAccessibilitySettings(activity)
    }
}
