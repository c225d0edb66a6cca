/*
 * Determines the current process name and whether this process is the app's main one. processName
 * reads /proc/self/cmdline and caches the result in the volatile mProcessName. A failure returns
 * "" without caching, so the read is retried on the next call. isMainProcess tries three sources
 * in order, stopping at the first whose name equals the package name: the ActivityManager list of
 * running processes, /proc/<pid>/cmdline through readProcessName, and, on Android P and later,
 * Application.getProcessName().
 */
package app.launch

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object ProcessInfo {

    val processName: String
        get() {
            if (mProcessName.isEmpty()) {
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
                    // The trim drops every character at or below a space from both ends, including
                    // the NUL bytes that cmdline pads with.
                    var processName = reader.readLine().trim { it <= ' ' }

                    mProcessName = processName

                    return mProcessName
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    if (reader != null) {
                        try {
                            reader.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                }
                return ""
            } else {
                return mProcessName
            }
        }

    /**
     * 读取进程名
     */
    fun readProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // readLine returns null on an empty file, and that null is returned unchanged.
            var processName: String? = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName!!.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
            }

        }
        return null
    }

    /**
     * The main process is the one named exactly after the package, so a secondary process such as
     * "pkg:remote" fails every source and gives false.
     */
    fun isMainProcess(context: Context): Boolean {
        val packageName = context.packageName
        var returnValue = false
        val processId = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = activityManager.runningAppProcesses
        if (null != runningApps && runningApps.size > 0) {
            for (runningApp in runningApps) {
                if (runningApp.pid == processId) {
                    returnValue = TextUtils.equals(packageName, runningApp.processName)
                    break
                }
            }
        }
        if (!returnValue) {
            returnValue = TextUtils.equals(packageName, readProcessName(Process.myPid()))
        }
        // Used as a last resort, only where Application.getProcessName exists.
        if (!returnValue && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            returnValue = TextUtils.equals(packageName, Application.getProcessName())
        }
        return returnValue
    }


    /**
     * Volatile so that a name cached by one thread is seen by the others; concurrent first calls
     * may each read the file.
     */
    @Volatile
    private var mProcessName = ""
}
