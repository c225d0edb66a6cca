/*
 * Shows a dialog that sends the user to the unknown-sources setting, but only while installs from
 * unknown sources are not yet allowed. On API 26 and up the check is per app and the settings page
 * opens on this package. Below that, a global secure setting is checked and the general security
 * page opens.
 */
package app.download.permission

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * 未知来源安装权限工具类
 */
object UnknownSourcesUtils {
    /**
     * 检测是否已允许安装未知来源应用（兼容Android 8.0+）
     */
    private fun canInstallUnknownApps(context: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26+
            context?.packageManager?.canRequestPackageInstalls() ?: false
        } else { // 旧版本通过全局设置判断
            @Suppress("DEPRECATION")
            Settings.Secure.getInt(context?.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1
        }
    }

    /**
     * 打开安装未知应用的设置页面
     */
    private fun openInstallSettings(cxt: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26+
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                // The package: URI opens the page for this app alone.
                data = Uri.parse("package:${cxt.packageName}") // 直接定位到本应用设置
            }
            cxt.startActivity(intent)
        } else { // 旧版本打开全局安全设置
            @Suppress("DEPRECATION")
            cxt.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }
    }

    /**
     * 弹出未检测到权限的弹窗，点击确定跳转设置
     */
    fun showUnknownSourcesDialog(context: Context) {
        if (canInstallUnknownApps(context)) return
        AlertDialog.Builder(context)
            .setTitle("\"未知来源\"设置")
            .setMessage("找到并勾选\"未知来源\"。")
            .setPositiveButton("确定") { _, _ ->
                openInstallSettings(context)
            }
            .show()
    }
}
