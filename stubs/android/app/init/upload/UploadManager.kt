/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its background jobs (uploads, timers, crash reports, services, push
 * resume). Their servers are not had here: each call is logged.
 */
package app.init.upload

import app.launch.DebugLog

object UploadManager {
    fun startUpload() = DebugLog.logInfo("UploadManager.startUpload")
    fun resumeUpload() = DebugLog.logInfo("UploadManager.resumeUpload")
}
