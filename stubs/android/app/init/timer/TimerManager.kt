/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): one of its background jobs. Its server is not had here: the call is logged.
 */
package app.init.timer

import app.launch.DebugLog

object TimerManager {
    fun resume() = DebugLog.logInfo("TimerManager.resume")
}
