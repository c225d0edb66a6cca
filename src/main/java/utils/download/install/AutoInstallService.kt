package utils.download.install

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * The accessibility service that finishes a task app's install by itself: in the package installer's windows it
 * presses the install, next and done buttons.
 */
class AutoInstallService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val root = rootInActiveWindow ?: return
        if (root.packageName?.contains("packageinstaller") != true) return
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
        private val BUTTONS = listOf("安装", "继续安装", "下一步", "完成", "Install", "Next", "Done")
    }
}
