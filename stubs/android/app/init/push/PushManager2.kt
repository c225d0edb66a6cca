/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): one of its background jobs. Its server is not had here: the call is logged.
 */
package app.init.push

import app.launch.DebugLog

object PushManager2 {
    fun resume() = DebugLog.logInfo("PushManager2.resume")
}
