/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its local store and login session. They hold nothing of the app's own: the
 * app keeps its session itself (configs.Constants, Room user_info). Each call is logged.
 */
package app.local

import app.launch.DebugLog

object LocalStore {
    fun clearLocalData() = DebugLog.logInfo("LocalStore.clearLocalData")
    fun initStorage() = DebugLog.logInfo("LocalStore.initStorage")
}

object LoginManager {
    fun restoreLogin() = DebugLog.logInfo("LoginManager.restoreLogin")
    fun startLoginCheck() = DebugLog.logInfo("LoginManager.startLoginCheck")
    fun refreshLogin() = DebugLog.logInfo("LoginManager.refreshLogin")
    fun clearLogin() = DebugLog.logInfo("LoginManager.clearLogin")
}
