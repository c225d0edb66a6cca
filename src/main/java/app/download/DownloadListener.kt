/*
 * Callbacks for download and install progress; failure callbacks default to codes 404 or 500 and
 * the message DownloadFail.
 */
package app.download

interface DownloadListener {
    fun onDownloadStart()

    fun onDownloadFail(errorCode: Int = 404, errorMessage: String = "DownloadFail")

    fun onDownloadSuccess()

    fun onInstallFinish()
    fun onRetryFail(errorCode: Int = 500, retryCount: Int =0, errorMessage: String = "DownloadFail")
}
