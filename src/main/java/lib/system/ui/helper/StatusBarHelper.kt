package lib.system.ui.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.zm.base.BaseApplication

/**
 * The home page's status bar (dark icons on its light pages) and the one-time phone-state check
 * that the home page asks for after the newcomer window.
 */
object StatusBarHelper {
    private var checked = false

    /** Dark status bar icons; requestCode is the one the page's activity results come back with. */
    fun setStatusBarLightMode(activity: Activity, requestCode: Int) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }

    fun refreshStatusBar(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }

    /** Called once the permission is granted: the check is done. */
    fun checkPermissionAndOperate() {
        checked = true
    }

    fun isChecked(): Boolean = checked || ContextCompat.checkSelfPermission(
        BaseApplication.app, Manifest.permission.READ_PHONE_STATE
    ) == PackageManager.PERMISSION_GRANTED
}
