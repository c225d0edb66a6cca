/*
 * Queues apps to open after they install, then polls once a second for up to a minute. On each
 * poll it opens the newest queued app once that app is installed and this app is in the
 * foreground. The records, running flag and timer live in the companion, so every listener
 * instance shares them. Each tick checks only the last record, and opening it removes it, so the
 * record before it becomes the next one checked.
 */
package app.download

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.annotation.CallSuper
import app.util3.Logger
import utils.download.DownloadAPKReceiver

abstract class ApkDownloadListener : DownloadListener {

    companion object {
        val TAG = "ApkDownloadListener"

        // 倒计时总时长：60秒
        val timeoutMillis = 60 * 1000L // 转换为毫秒
        /**
         * Each entry is "package|wakeUp|isAutoCallApp", e.g. "com.a|w|true". Neither the package
         * name nor wakeUp may contain '|', because checkAndLaunchPending reads the fields by
         * position after splitting on it.
         */
        val pendingRecords: MutableList<String> = arrayListOf()

        // 定时器状态：是否运行中
        @Volatile
        var isRunning = false

        // 倒计时定时器
        var timer: CountDownTimer? = null

        // 记录待启动的应用并启动倒计时
        @CallSuper
        fun startWakeUpCountdown(context: Context, wakeUp: String, packageName: String, isAutoCallApp: Boolean) {
            synchronized(this) {
                pendingRecords.add("$packageName|$wakeUp|$isAutoCallApp")
            }
            // A call made while the countdown runs only queues its record. The current timer
            // serves it on a later tick without restarting the 60-second window.
            if (isRunning) return // 已在运行则直接返回

            isRunning = true
            timer = object : CountDownTimer(timeoutMillis, 1000L) { // 总时长timeout，每1秒回调一次
                // 每秒回调：记录剩余时间并检查待启动的应用
                override fun onTick(millisUntilFinished: Long) {
                    Logger.withTag(TAG).log("剩余倒计时:$millisUntilFinished")
                    checkAndLaunchPending(context)
                }

                // 倒计时结束：执行唤醒动作
                override fun onFinish() {
                    Logger.withTag(TAG).log("倒计时结束")
                    // Cleared before the last check so that a later call starts a new countdown.
                    // Records still queued after this check wait for that call.
                    isRunning = false // 标记为停止

                    checkAndLaunchPending(context)
                }
            }.apply { start() }
        }

        // 最新记录的应用已安装且本应用在前台时，启动该应用并移除记录
        private fun checkAndLaunchPending(context: Context) {
            if (pendingRecords.isEmpty()) return

            val data = pendingRecords[pendingRecords.size - 1].split("|")
            val packageName = data[0]

            val packageInfo = try {
                context.packageManager.getPackageInfo(packageName, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val isInstall = packageInfo != null
            Logger.withTag(TAG).log("是否已安装:$isInstall")
            if (isInstall) {
                val foreground = isAppInForeground(context)
                Logger.withTag(TAG).log("是否在前台:$foreground")

                if (foreground) {
                    DownloadAPKReceiver.open(data[1], context, packageName, data[2].toBoolean())
                    synchronized(this) {
                        pendingRecords.remove(pendingRecords[pendingRecords.size - 1])
                    }
                }
            }
        }

        /**
         * 检查当前应用是否在前台
         * @param context 上下文对象
         * @return true 表示应用在前台，false 表示不在前台
         */
        private fun isAppInForeground(context: Context?): Boolean {
            try {
                // API 20 and below read the top task's activity, and newer versions use the
                // process list. A null context fails the ActivityManager cast, so the catch
                // returns false.
                if (Build.VERSION.SDK_INT <= 20) {
                    //for < android 5.0
                    @Suppress("DEPRECATION")
                    val topActivity = (context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningTasks(1)[0].topActivity
                    val packageName = topActivity.packageName
                    return if (TextUtils.isEmpty(packageName)) {
                        false
                    } else packageName == context!!.packageName
                }
                //for android 5.0+
                val runningAppProcesses = (context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                if (runningAppProcesses == null) {
                    return false
                }
                // 只看列表中的第一个进程
                for (appProcess in runningAppProcesses) {
                    return appProcess.processName == context!!.packageName &&
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
