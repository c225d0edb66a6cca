/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): one of its background jobs. Its server is not had here: the call is logged.
 */
package app.init.service

import app.launch.DebugLog

object ServiceManager {
    fun stopServices() = DebugLog.logInfo("ServiceManager.stopServices")
}
