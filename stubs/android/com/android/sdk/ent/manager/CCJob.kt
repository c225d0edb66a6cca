/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its update job, asked to run in the foreground and to stop in the background.
 * Its server is not had here: the state is kept and logged.
 */
package com.android.sdk.ent.manager

import app.launch.DebugLog

object CCJob {
    var isRequested = false
        private set

    fun requestUpdate(run: Boolean) {
        isRequested = run
        DebugLog.logInfo("CCJob.requestUpdate:$run")
    }
}
