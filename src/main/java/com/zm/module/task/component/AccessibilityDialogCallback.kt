/*
 * Confirming the accessibility dialog sends the user to the system accessibility settings screen,
 * using the activity given at construction.
 */
package com.zm.module.task.component

import androidx.appcompat.app.AppCompatActivity

import app.download.permission.AccessibilityUtils

import component.AccessibilityDialog

class AccessibilityDialogCallback(private val activity: AppCompatActivity) : AccessibilityDialog.ConfirmListener {
    override fun onConfirm() {
        AccessibilityUtils.openAccessibilitySettings(activity)
    }
}
