package utils.download.install

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * The accessibility service that finishes a task app's install by itself: in the package installer's windows that
 * this app opened ([installPending]) it presses the install, next and done buttons. Once that installer has given way
 * to another window, an installer that another app opens is left to the user.
 */
class AutoInstallService : AccessibilityService() {
    private var inInstaller = false

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val root = rootInActiveWindow ?: return
        if (root.packageName?.contains("packageinstaller") != true) {
            if (inInstaller) installPending = false
            inInstaller = false
            return
        }
        if (!installPending) return
        inInstaller = true
        for (label in BUTTONS) {
            root.findAccessibilityNodeInfosByText(label)
                .firstOrNull { it.isEnabled && it.isClickable }
                ?.let {
                    it.performAction(AccessibilityNodeInfo.ACTION_CLICK)
                    return
                }
        }
    }

    override fun onInterrupt() {
    }

    companion object {
        /** Set when this app hands a downloaded task app to the package installer. */
        @Volatile
        var installPending = false

        private val BUTTONS = listOf("安装", "继续安装", "下一步", "完成", "Install", "Next", "Done")
    }
}
