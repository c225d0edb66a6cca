/*
 * Writes debug output to standard out and errors to standard error, tagging each line with the
 * process id, the thread id and the caller's class name, which is taken from a fresh stack trace.
 * Info, trace and exception output appear only when AppConfigIntf.isApkDebug() is true or
 * initDebugFlag has found the marker file. logError always prints. initDebugFlag must run before
 * logging for the marker file to have any effect.
 */
package app.launch

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Process
import app.config.AppConfigIntf
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

internal object DebugLog {
    /**
     * Set once by initDebugFlag and never cleared.
     */
    private var debugEnabled = false

    private fun getStoragePath(context: Context): String? {
        try {
            // From API 29, with a target SDK of 29 or more, the app-specific external directory is
            // used; otherwise the shared external storage root is used.
            return if (Build.VERSION.SDK_INT >= 29 && context.applicationInfo.targetSdkVersion >= 29) {
                context.getExternalFilesDir(null)?.absolutePath
            } else {
                Environment.getExternalStorageDirectory().absolutePath
            }
        } catch (t: Throwable) {
            return null
        }
    }

    fun initDebugFlag(context: Context) {
        try {
            if (hasRealizationFile(context)) {
                debugEnabled = true
            }
        } catch (e: Throwable) {
        }
    }



    fun printTrace(msg: String) {
        if (AppConfigIntf.isApkDebug() || debugEnabled) {
            // Prints the current stack under the tag without throwing, so the call path to this
            // point is visible.
            RuntimeException("-LAUNCHSDK -" + msg).fillInStackTrace()
                .printStackTrace()
        }
    }

    fun logInfo(msg: String) {
        if (AppConfigIntf.isApkDebug() || debugEnabled) {
            try {
                println(
                    "-LAUNCHSDK -pid:" + Process.myPid() + " tid:" + Thread.currentThread()
                        .getId() + " >> " + callerClassName() + ">>:" + msg
                )
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * Renders the full stack trace into a string and routes it through logInfo, so it appears only
     * when debug output is enabled.
     */
    fun logException(e: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.close()
        try {
            sw.close()
        } catch (e2: Throwable) {
        }
        logInfo("异常信息：\n$sw")
    }

    fun logError(msg: String) {
        System.err.println(
            "pid:" + Process.myPid() + " tid:" + Thread.currentThread()
                .getId() + " tName: >> " + callerClassName() + ">>:" + msg
        )
    }

    /**
     * Element 0 is this method and element 1 is logInfo or logError, so element 2 is the code that
     * called the logger.
     */
    private fun callerClassName(): String {
        try {
            val stackTrace: Array<StackTraceElement> = RuntimeException("-LAUNCHSDK -").stackTrace
            if (stackTrace.size >= 2) {

                return stackTrace[2].className
            }
        } catch (e: Throwable) {

        }
        return "Class Not Fount!"
    }

    // Debug logging is switched on by a marker file in external storage
    fun hasRealizationFile(context: Context): Boolean {
        try {
            var exist = false
            // The marker is looked up directly under the path from getStoragePath; any failure
            // counts as the file being absent.
            val path = getStoragePath(context) + "/realization123.txt"
            exist = File(path).exists()
            return exist
        } catch (t: Throwable) {

        }
        return false
    }
}
