/*
 * Holds preference key names and time spans in milliseconds: an hour is 3,600,000 and a day
 * 86,400,000.
 */
package app.update

@Suppress("unused")
internal object UpdateConfig {
    val lastShowVersionKey = "Update.lastShowUpdateInfoVersion"
    val lastShowTimeKey = "Update.lastShowUpdateInfoTime"
    val downloadApkPath = "Update.downloadAPKPath"
    val emptyText = ""
    val hourIntervalMillis = 60 * 60 * 1000
    val dayIntervalMillis = hourIntervalMillis * 24
}
