package utils.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Build
import app.download.DownloadListener
import utils.download.install.AutoInstallService

/**
 * Downloads one APK with the system DownloadManager and hands it to the package installer; the listener hears
 * the start, the failure or success of the download, and the installer's start.
 */
class DownloadApkUtils private constructor(private val context: Context, private val url: String) {
    private var listener: DownloadListener? = null

    fun setListener(listener: DownloadListener) {
        this.listener = listener
    }

    fun start() {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val name = Uri.parse(url).lastPathSegment?.takeIf { it.endsWith(".apk") } ?: "download.apk"
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(APK_MIME_TYPE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name)
        val id = manager.enqueue(request)
        listener?.onDownloadStart()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                receiverContext.unregisterReceiver(this)
                val file = manager.getUriForDownloadedFile(id)
                if (file == null) {
                    listener?.onDownloadFail()
                    return
                }
                listener?.onDownloadSuccess()
                install(file)
            }
        }
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.applicationContext.registerReceiver(receiver, filter)
        }
    }

    private fun install(file: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(file, APK_MIME_TYPE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        AutoInstallService.installPending = true
        context.startActivity(intent)
        listener?.onInstallFinish()
    }

    class Builder {
        private var context: Context? = null
        private var url = ""

        fun setContext(context: Context) = apply { this.context = context }

        fun setUrl(url: String) = apply { this.url = url }

        fun build(): DownloadApkUtils = DownloadApkUtils(context!!, url)
    }

    companion object {
        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    }
}
