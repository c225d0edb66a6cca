/*
 * Reacts to install broadcasts for packages whose download details were recorded in the kue
 * config, and later launches those apps. Every key is the package name plus "|" and a suffix: when
 * an install or replace broadcast arrives for a package matching its DOWNLOAD_APK_PACKAGE,
 * onReceive copies the DOWNLOAD_APK_* values into ACTIVITY_APK_* keys and starts a wake-up
 * countdown, and open later launches the app and removes the ACTIVITY_APK_* keys. checkInstall
 * stores a callback in the shared installSucCallback field, which onReceive runs on a matching
 * install.
 */
package utils.download

import app.download.ApkDownloadListener
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zm.base.Kue
import configs.kueConfigs
import app.util3.Logger

class DownloadAPKReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_DOWNLOADING = "com.zm.libSettings.downloading"//下载中

        const val ACTION_DOWNLOAD_COMPLETED = "com.zm.libSettings.download_completed"//下载完成
        const val GAME_PACKAGE_NAME = "com.scholar.leyuangame"
        /**
         * Shared by all callers: each checkInstall call replaces it, and onReceive does not clear
         * it after running, so the last stored callback runs for every later matching install from
         * a source other than zhike or zhike_url.
         */
        var installSucCallback: () -> Unit = {}//安装成功后的回调
        /**
         * Stores installCallback first, then asks the package manager for the package; a lookup
         * that throws counts as not installed and runs no, otherwise yes runs with the same
         * context.
         */
        fun checkInstall(
                context: Context,
                packageName: String,
                installCallback: () -> Unit = {},
                yes: (Context) -> Unit,
                no: (Context) -> Unit
        ) {
            installSucCallback = installCallback
            var flag: Boolean
            try {
                context.packageManager.getPackageInfo(packageName, 0)
                flag = true
            } catch (e: Exception) {
                flag = false
                e.printStackTrace()
            }

            if (flag) {
                yes(context)
            } else {
                no(context)
            }
        }

        fun open(
                url: String?,
                context: Context,
                packageName: String,
                receiver: Boolean,
                openCallback: () -> Unit = {}
        ) {

            val kue = Kue.kue

            val sspName =
                    kueConfigs(kue).getString(
                            packageName + "|ACTIVITY_APK_FROM_SSPNAME",
                            ""
                    )
            val strategyId = kueConfigs(kue).getInt(
                    packageName + "|ACTIVITY_APK_FROM_STRATEGYID",
                    0
            )

            val campaignId = kueConfigs(kue).getString(
                    packageName + "|ACTIVITY_APK_CAMPAIGN_ID",
                    ""
            )
            val adWhere =
                    kueConfigs(kue).getString(packageName + "|ACTIVITY_APK_FROM", "") ?: ""
            val wakeUp = kueConfigs(kue).getString(packageName + "|ACTIVITY_APK_PACKAGE", "")

          //有唤起链接时通过链接唤起app
            if (!url.isNullOrEmpty()) {
                try {
                    // With a URL, an intent carrying it as data is sent through a PendingIntent;
                    // without one, the package's launch intent is used. In both branches
                    // openCallback runs only if sending does not throw; an exception is logged
                    // instead.
                    val intent = Intent()
                    intent.data =Uri.parse(url)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val pendingIntent= PendingIntent.getActivity(context, 0, intent, 0)
                    pendingIntent?.send()

                    Logger.tag("ZzDownLoadTag")
                        .log("$packageName 唤起成功，唤起是否有回调${openCallback != {}}")
                    openCallback.invoke()
                    Logger.tag("DownloadAPKReceiver").log("唤起链接为$url 唤起app")
                } catch (e: java.lang.Exception) {
                    Logger.tag("DownloadAPKReceiver")
                            .error(e, "唤起链接异常")
                }


            } else {
                // 唤起链接为空 自动打开app
                try {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity, and the flags assignment is then skipped.
                    val intent =context.packageManager.getLaunchIntentForPackage(packageName)
                    intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val pendingIntent= PendingIntent.getActivity(context, 0, intent, 0)
                    pendingIntent?.send()
                    when (adWhere) {
                        "zhike",
                        "zhike_url",
                        "zmdsp_zhike_tuwen",
                        "zmdsp_zhike_url" -> {
                        }
                    }

                    Logger.tag("ZzDownLoadTag")
                        .log("$packageName 唤起成功，唤起是否有回调${openCallback != {}}")
                    openCallback.invoke()
                    Logger.tag("DownloadAPKReceiver").log("唤起链接为null 自动打开app")
                } catch (e: java.lang.Exception) {
                    Logger.tag("DownloadAPKReceiver")
                            .error(e, "唤起app异常")
                }

            }

            // The ACTIVITY_APK_* keys are removed whether or not the launch succeeded, so each
            // staged install is consumed by a single open call.
            val editor = kueConfigs(kue).edit()
            editor.remove(packageName + "|ACTIVITY_APK_FROM")
            editor.remove(packageName + "|ACTIVITY_APK_FROM_SSPNAME")
            editor.remove(packageName + "|ACTIVITY_APK_FROM_STRATEGYID")
            editor.remove(packageName + "|ACTIVITY_APK_PACKAGE")
            editor.remove(packageName + "|ACTIVITY_APK_WAKE")
            editor.remove(packageName + "|ACTIVITY_APK_CAMPAIGN_ID")
            editor.apply()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        intent?.let {
            // Only install and replace broadcasts are handled; any other action, or a null intent,
            // does nothing.
            if (it.action == Intent.ACTION_PACKAGE_ADDED || intent.action == Intent.ACTION_PACKAGE_REPLACED) {
                //接收安装广播
                var packageName: String = it.dataString ?: ""
              // The data string has the form "package:com.example.app", so everything after the
              // first colon is the package name.
              if (packageName.contains(":")) {
                    val index = packageName.indexOf(":") + 1
                    packageName = packageName.substring(index)
                }
                val downloadFrom =
                        kueConfigs(Kue.kue).getString(packageName + "|DOWNLOAD_APK_FROM", "") ?: ""
                val apkPackage =
                        kueConfigs(Kue.kue).getString(
                                packageName + "|DOWNLOAD_APK_PACKAGE",
                                ""
                        ) ?: ""
                val campaignId =
                        kueConfigs(Kue.kue).getString(
                                packageName + "|DOWNLOAD_APK_CAMPAIGN_ID",
                                ""
                        ) ?: ""
                Logger.tag("DownloadAPKReceiver")
                        .log("downloadFrom= $downloadFrom, packageName=$packageName , apkPackage= $apkPackage , campaignId= $campaignId")
                // An install of an app with no stored DOWNLOAD_APK_PACKAGE compares against the
                // empty default and skips this block.
                if (packageName == apkPackage) {
                    val sspName =
                            kueConfigs(Kue.kue).getString(
                                    packageName + "|DOWNLOAD_APK_SSPNAME",
                                    ""
                            ) ?: ""
                    val strategyId = kueConfigs(Kue.kue).getInt(
                            packageName + "|DOWNLOAD_APK_STRATEGYID",
                            0
                    )
                    val wakeUp = kueConfigs(Kue.kue).getString(
                            packageName + "|DOWNLOAD_APK_WAKE",
                            ""
                    )
                    // zhike and zhike_url sources do not trigger the install callback here.
                    when (downloadFrom){
                        "zhike_url",
                        "zhike" -> {
                        }
                        else -> {
                            //其余来源安装成功即回调
                            installSucCallback.invoke()
                            Logger.tag("ZzDownLoadTag").log("$apkPackage 安装成功")
                        }

                    }

                    // Stages the download data under ACTIVITY_APK_* keys for open to read;
                    // ACTIVITY_APK_PACKAGE is set to the installed package name and
                    // ACTIVITY_APK_WAKE to the stored wake value.
                    val editor = kueConfigs(Kue.kue).edit()
                    editor.putString(
                            packageName + "|ACTIVITY_APK_FROM",
                            downloadFrom
                    )
                    editor.putString(
                            packageName + "|ACTIVITY_APK_FROM_SSPNAME",
                            sspName
                    )
                    editor.putInt(
                            packageName + "|ACTIVITY_APK_FROM_STRATEGYID",
                            strategyId
                    )
                    editor.putString(packageName + "|ACTIVITY_APK_PACKAGE", packageName)
                    editor.putString(packageName + "|ACTIVITY_APK_WAKE", wakeUp)
                    editor.putString(packageName + "|ACTIVITY_APK_CAMPAIGN_ID", campaignId)
                    editor.apply()

                    // The countdown starts only when the broadcast supplied a context.
                    context?.let { con ->
                        ApkDownloadListener.startWakeUpCountdown(con, wakeUp, packageName, true)
                    }
                }

                // The DOWNLOAD_APK_* keys for this package are removed after every install or
                // replace broadcast, matched or not, so a later reinstall is not treated as a
                // recorded download.
                val editor = kueConfigs(Kue.kue).edit()
                editor.remove(packageName + "|DOWNLOAD_APK_FROM")
                editor.remove(packageName + "|DOWNLOAD_APK_SSPNAME")
                editor.remove(packageName + "|DOWNLOAD_APK_STRATEGYID")
                editor.remove(packageName + "|DOWNLOAD_APK_PACKAGE")
                editor.remove(packageName + "|DOWNLOAD_APK_WAKE")
                editor.remove(packageName + "|DOWNLOAD_APK_CAMPAIGN_ID")
                editor.apply()
            }
        }
    }

}
