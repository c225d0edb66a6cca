/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its event log. The analytics server is not had here: events are logged.
 */
package entsdk.core.lib.base.analytics

import app.launch.DebugLog

object Analytics {
    fun log(vararg values: String?) = DebugLog.logInfo("analytics:" + values.joinToString(","))
}
