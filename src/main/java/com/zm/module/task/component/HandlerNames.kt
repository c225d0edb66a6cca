package com.zm.module.task.component

// The handlers the three web view helpers register under these names.

/** showAccessibilityDialog: the auto-install accessibility service, before a task's app downloads. */
typealias AccessibilityDialogHandler = AutoInstallHandler
