/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its configuration (test mode, the permission list its server sends). No list
 * is sent here, and the test mode follows the build's debug flag.
 */
package app.sdk.core.base.config

import app.launch.DebugLog
import com.android.sdk.ent.PermissionEntity

object PermissionStore {
    fun getPermissionList(): List<PermissionEntity>? = null
}

object AppConfig {
    fun isTestMode(): Boolean = app.launch.AppConfig.isDebug()

    fun onReadPhoneStateGranted() = DebugLog.logInfo("READ_PHONE_STATE granted")
}
