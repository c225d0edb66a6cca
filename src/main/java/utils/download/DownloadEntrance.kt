/*
 * Routes a link to an APK download, an already installed app, the browser or an in-app module,
 * depending on the link's query parameters and on the caller type in downtype. For type-1 links,
 * downloadAPK hands two lambdas to DownloadAPKReceiver.checkInstall. One records source data under
 * package-prefixed preference keys and opens the installed app. The other records similar keys
 * when a DownloadApkUtils download starts. The downloading flag is shared by all calls on one
 * instance; the download listener callbacks and resetDownloading set and clear it.
 */
package utils.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.util3.Logger
import app.fragment.router.FragmentRouter
import com.zm.base.Kue
import app.util.AppUtils2
import common.StatsReporter
import app.download.ApkDownloadListener
import configs.kueSharedPreferences
import java.net.URLDecoder
import app.auth.route
import app.auth.RouteConfig
import service.OnBottomNavigationSelected

class DownloadEntrance {

    /**
     * While true, a further type-1 request on this instance only shows a toast instead of starting
     * another download.
     */
    private var downloading = false

    /**
     * downtype chooses the fallback routing for links without a usable type and which source value
     * is stored: "ActivityAdapter" and "WVJBWebViewHelper" store the link's from parameter, any
     * other caller stores downloadFrom. downloadcallback is passed on to the install check, the
     * open call and the browser jump.
     */
    fun downloadAPK(context: Context, downtype: String, url: String, downloadFrom: String, sspName: String, strategyId: Int, downloadcallback: (() -> Unit) = {}) {
        val mUrl = Uri.parse(url)
        if (null != mUrl && mUrl.isHierarchical) {
            //参数解析
            val type = mUrl.getQueryParameter("type")
            if ("1" == type) {
                if (downloading) {
                    Toast.makeText(context, "已开始下载", Toast.LENGTH_LONG).show()
                } else {
                    // from defaults to "lele"; for "ActivityAdapter" it is read again below with
                    // "dongdong" as the default, so a from present in the link wins in both cases.
                    var from = mUrl.getQueryParameter("from") ?: "lele"
                    var a = mUrl.getQueryParameter("a") ?: ""
                    // a is stored and later passed to DownloadAPKReceiver.open, so it is
                    // URL-decoded once here; an empty value is kept as is.
                    if (a.isNotEmpty()) a = URLDecoder.decode(a)
                    val packageName = mUrl.getQueryParameter("package") ?: "com.scholar.leyuangame"
                    val campaignId = mUrl.getQueryParameter("campaignId") ?: ""
                    if ("ActivityAdapter" == downtype) {
                        from = mUrl.getQueryParameter("from") ?: "dongdong"
                    }
                    DownloadAPKReceiver.checkInstall(context, packageName, downloadcallback, { installContext ->
                        run {
                            //保存来源信息后交给接收器处理
                            val editor = Kue.kue.kueSharedPreferences.edit()
                            // Keys are prefixed with the package name so records for different
                            // packages don't overwrite each other; this installed-app path writes
                            // the ACTIVITY_APK_* set, while the download path writes the
                            // DOWNLOAD_APK_* set on start.
                            when (downtype) {
                                "ActivityAdapter", "WVJBWebViewHelper" -> editor.putString("${packageName}|ACTIVITY_APK_FROM", from)
                                else -> editor.putString("${packageName}|ACTIVITY_APK_FROM", downloadFrom)
                            }
                            editor.putString("${packageName}|ACTIVITY_APK_FROM_SSPNAME", sspName)
                            editor.putInt("${packageName}|ACTIVITY_APK_FROM_STRATEGYID", strategyId)
                            editor.putString("${packageName}|ACTIVITY_APK_PACKAGE", packageName)
                            editor.putString("${packageName}|ACTIVITY_APK_WAKE", a)
                            editor.putString("${packageName}|ACTIVITY_APK_CAMPAIGN_ID", campaignId)
                            editor.apply()
                            DownloadAPKReceiver.open(a, installContext, packageName, false, downloadcallback)
                        }
                    }, { downloadContext ->
                        run {
                            // The download uses the original url string, not one rebuilt from the
                            // parsed parameters.
                            val downloadAPKUtils = DownloadApkUtils.Builder()
                                    .setContext(context)
                                    .setUrl(url)
                                    .build()
                            downloadAPKUtils.setListener(
                                    object : ApkDownloadListener() {
                                        override fun onDownloadStart() {
                                            // The flag is set here, when the download actually
                                            // starts, rather than when the request is made.
                                            downloading = true
                                            Logger.tag("DownloadEntrance").log("simpleName=${downtype} , downloadFrom=${downloadFrom} , packageName=${packageName} , campaignId=${campaignId} , url=${url}")
                                            val editor = Kue.kue.kueSharedPreferences.edit()
                                            when (downtype) {
                                                "ActivityAdapter", "WVJBWebViewHelper" -> editor.putString("${packageName}|DOWNLOAD_APK_FROM", from)
                                                else -> editor.putString("${packageName}|DOWNLOAD_APK_FROM", downloadFrom)
                                            }
                                            editor.putString("${packageName}|DOWNLOAD_APK_SSPNAME", sspName)
                                            editor.putInt("${packageName}|DOWNLOAD_APK_STRATEGYID", strategyId)
                                            editor.putString("${packageName}|DOWNLOAD_APK_PACKAGE", packageName)
                                            editor.putString("${packageName}|DOWNLOAD_APK_WAKE", a)
                                            editor.putString("${packageName}|DOWNLOAD_APK_CAMPAIGN_ID", campaignId)
                                            editor.apply()
                                        }

                                        override fun onDownloadFail(errorCode: Int, errorMessage: String) {
                                            // Clearing the flag on failure lets a later type-1
                                            // request start a new download; onDownloadSuccess
                                            // clears it the same way.
                                            downloading = false
                                            Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show()
                                        }

                                        override fun onInstallFinish() {
                                            downloading = true
                                            Toast.makeText(context, "已开始下载", Toast.LENGTH_LONG).show()
                                        }

                                        override fun onDownloadSuccess() {
                                            downloading = false
                                        }

                                        override fun onRetryFail(errorCode: Int, retryCount: Int, errorMessage: String) {

                                        }
                                    }
                            )
                            downloadAPKUtils.start()
                        }

                    })
                }
            } else if ("2" == type) {
                // For type 2, the decoded a value is opened through the browser path only when the
                // package is installed; otherwise nothing happens and downloadcallback is not
                // called.
                var a = mUrl.getQueryParameter("a") ?: ""
                if (a.isNotEmpty()) a = URLDecoder.decode(a)

                val packageName = mUrl.getQueryParameter("package") ?: "com.scholar.leyuangame"
                when {
                    AppUtils2.isPackageInstalled(context, packageName) -> {
                        jumpBrowser(context, a, downloadcallback)
                    }
                }
            } else if ("ActivityAdapter" == downtype) {
                // A hierarchical link with any other type, or none, goes to an in-app route for
                // "ActivityAdapter" callers and to the browser for every other caller.
                routeToModule(url)
            } else {
                jumpBrowser(context, url)
            }

        } else if ("ActivityAdapter" == downtype) {
            // For non-hierarchical links only these three caller types are handled; any other
            // downtype does nothing.
            routeToModule(url)
        } else if ("LinkAd" == downtype || "DspSdkAd" == downtype) {
            jumpBrowser(context, url)
        }
    }

    /**
     * Opens downUrl with ACTION_VIEW. The callback runs only if startActivity does not throw; any
     * error, such as no activity handling the link, is logged and swallowed. A null context skips
     * the start but still runs the callback.
     */
    private fun jumpBrowser(context: Context?, downUrl: String?, downloadcallback: (() -> Unit) = {}) {
        if (downUrl != null) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val contentUrl = Uri.parse(downUrl)
                intent.data = contentUrl
                context?.startActivity(intent)
                downloadcallback()
            } catch (e: Throwable) {

                Logger.tag("DownloadEntrance").error(e)
            }
        }
    }

    /**
     * Reports a stat, then checks whether the url names one of the four bottom-tab modules. If it
     * does, this pops back to the home path when not already there and hands the url to the bottom
     * navigation service; nothing is routed if that service is not an OnBottomNavigationSelected.
     * Any other url opens /module_task/page with the url as its argument.
     */
    private fun routeToModule(url: String) {
        StatsReporter.report()
        when {
            url.contains("/module_task") || url.contains("/module_stackroom") || url.contains("/module_news") || url.contains("/module_mine") -> {
                if (FragmentRouter.currentLocation != RouteConfig.homePath) FragmentRouter.popBackTo(RouteConfig.homePath)
                (FragmentRouter.getService("/main/service") as? OnBottomNavigationSelected)?.run { route(this, url) }
            }
            else -> FragmentRouter.navigate("/module_task/page", mapOf("url" to url))
        }
    }

    /** downloadAPK by the name the task handlers and the operate strategy call it. */
    fun handleDownloadUrl(activity: Context, from: String, originUrl: String, icon: String, gameName: String, taskId: Int, onComplete: (() -> Unit) = {}) =
        downloadAPK(activity, from, originUrl, icon, gameName, taskId, onComplete)

    /**
     * Clears the flag so the next type-1 request starts a download instead of only showing the
     * toast.
     */
    fun resetDownloading() {
        downloading = false
    }
}
