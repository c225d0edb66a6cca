package com.zm.module.task.component

// The handlers the three web view helpers register under these names.

/** fankuaiWin: the block game's win of a level (its X5 twin, BlockGameWinLevelHandler, says so). */
typealias FankuaiWinHandler = RegisterHandler55

/** fankuaiAdView: the block game's ad view of a level (its X5 twin, ZmX5WebViewHelperRegisterHandler54, says so). */
typealias FankuaiAdViewHandler = RegisterHandler54

/** showAccessibilityDialog: the auto-install accessibility service, before a task's app downloads. */
typealias AccessibilityDialogHandler = AutoInstallHandler
