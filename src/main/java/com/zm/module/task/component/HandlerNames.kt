package com.zm.module.task.component

// The handlers the three web view helpers register under these names.

/** fankuaiWin: the block game's win of a level. */
typealias FankuaiWinHandler = RegisterHandler54

/** fankuaiAdView: the block game's ad view of a level. */
typealias FankuaiAdViewHandler = RegisterHandler55

/** showAccessibilityDialog: the auto-install accessibility service, before a task's app downloads. */
typealias AccessibilityDialogHandler = AutoInstallHandler
