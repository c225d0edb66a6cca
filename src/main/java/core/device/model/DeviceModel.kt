package core.device.model

import android.content.Context

object DeviceModel {
    /** When this device got the app: the first install time in ms, or "" when unknown. */
    fun getCreateTime(context: Context): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime.toString()
    }.getOrNull() ?: ""
}
