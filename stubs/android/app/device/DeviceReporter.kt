/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its device report and the token source it asks. The report server is not had
 * here: the last report and status are kept and logged.
 */
package app.device

import android.content.Context
import app.launch.DebugLog
import org.json.JSONObject

interface TokenProvider {
    fun getToken(): String
}

object DeviceReporter {
    var lastReport: JSONObject? = null
        private set
    var status = 0
        private set

    fun report(context: Context, info: JSONObject, tokenProvider: TokenProvider) {
        lastReport = info
        DebugLog.logInfo("DeviceReporter.report:$info token:" + tokenProvider.getToken().isNotEmpty())
    }

    fun updateStatus(status: Int) {
        this.status = status
        DebugLog.logInfo("DeviceReporter.updateStatus:$status")
    }
}
