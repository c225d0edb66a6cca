/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its event report. The report server is not had here: events are logged.
 */
package app.sdk.core.base.report

import app.launch.DebugLog

object EventReporter {
    fun report(vararg values: String) = DebugLog.logInfo("event:" + values.joinToString(","))
}
