/*
 * Application base that stores itself in app as soon as its base context is attached, so code such
 * as WxLoginHelper can reach it before onCreate. In onCreate it first starts logging. On Android P
 * and later it then gives WebView a separate data directory in any process other than the main
 * one, and after that it runs initComponents. That step installs crash handling, which keeps the
 * main looper running after thrown exceptions and prints uncaught ones from other threads. It also
 * initializes ARouter and KvStore with this application.
 */
package com.zm.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.android.sdk.ent.component.LBaseApplication
import app.util3.KvStore
import app.util3.Logger
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

open class BaseApplication : LBaseApplication() {
    companion object {
        var app: Application by Weak()
        val mainProcessName = "com.lp.yanlanyuny"
    }

    /**
     * Posted once to the main looper, where it enters Looper.loop again. When a message throws,
     * the throwable is printed and the loop restarts, so the main thread keeps processing messages
     * instead of ending.
     */
    private object MainLooperTask : Runnable {
        override fun run() {
            // Run forever Looping to poll the next Message from Messagequeue.
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private object UncaughtExceptionLogger : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun initCrashHandler() {
        Handler(Looper.getMainLooper()).post(MainLooperTask)
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionLogger)
    }

    private fun initComponents() {
        // exception handler for all threads
        initCrashHandler()
        ARouter.init(app)
        KvStore.initialize(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        app = this
    }

    /**
     * 获取当前进程的processName
     */
    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        return try {
            // The cmdline file holds the process name padded with NUL characters, and trimming
            // every character up to space removes them. Any failure while reading returns null.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String? = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName!!.trim { it <= ' ' }
            }
            processName
        } catch (throwable: Throwable) {
            null
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.init(this)
        // 非主进程的 WebView 使用单独的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(android.os.Process.myPid())
            // WebView allows one data directory per process, so each secondary process uses its
            // own name as the suffix.
            if (BaseApplication.mainProcessName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        initComponents()
    }
}
