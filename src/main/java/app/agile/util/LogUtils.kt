/*
 * The top-level String extensions log their receiver at a fixed level through one private print
 * function. The tag defaults to defaultTag. Nothing is written while the file-level isEnabled flag
 * is false.
 */
package app.agile.util

import android.util.Log
import com.agile.frame.utils.LEVEL

/**
 * 日志默认宏
 */
const val defaultTag = "AgileFrame"

/**
 * A mutable global shared by every extension here; setting it to false silences all of them at
 * once.
 */
var isEnabled = true

private fun print(level: LEVEL, tag: String, msg: String) {
    if (isEnabled.not()) return
    // Any LEVEL value other than the five listed falls into the empty else branch and is not
    // logged.
    when (level) {
        LEVEL.V -> Log.v(tag, msg)
        LEVEL.D -> Log.d(tag, msg)
        LEVEL.I -> Log.i(tag, msg)
        LEVEL.W -> Log.w(tag, msg)
        LEVEL.E -> Log.e(tag, msg)
        else -> {
        }
    }
}

/**
 * 打印Error级别日志
 */
fun String.logError(tag: String = defaultTag) {
    print(LEVEL.E, tag, this)
}

/**
 * 打印Debug级别日志
 */
fun String.logDebug(tag: String = defaultTag) {
    print(LEVEL.D, tag, this)
}

/**
 * 打印Warn级别日志
 */
fun String.logWarn(tag: String = defaultTag) {
    print(LEVEL.W, tag, this)
}

/**
 * 打印Info级别日志
 */
fun String.logInfo(tag: String = defaultTag) {
    print(LEVEL.I, tag, this)
}

/**
 * 打印Verbose级别日志
 */
fun String.logVerbose(tag: String = defaultTag) {
    print(LEVEL.V, tag, this)
}
