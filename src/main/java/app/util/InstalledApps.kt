package app.util

import android.content.Context

/**
 * The packages installed on the device.
 */
object InstalledApps {
    fun getPackageNames(context: Context): List<String> =
        context.packageManager.getInstalledPackages(0).map { it.packageName }
}
