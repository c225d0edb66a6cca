/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): one of its background jobs. Its server is not had here: the call is logged.
 */
package app.init.crash

import app.launch.DebugLog

object CrashManager {
    fun flushReports() = DebugLog.logInfo("CrashManager.flushReports")
}
