/*
 * Forwards messages straight to android.util.Log at five levels. Each level has two overloads: one
 * uses the fixed tag and one takes a caller-supplied tag. Unlike the String extensions, there is
 * no switch to turn it off.
 */
package app.agile.util

import android.util.Log

object TagLogger {

    val tag = "AgileFrame"

    fun verbose(msg: String) {
        Log.v(tag, msg)
    }

    /**
     * Inside this overload, the tag parameter shadows the tag property.
     */
    fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    fun debug(msg: String) {
        Log.d(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(msg: String) {
        Log.i(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun warn(msg: String) {
        Log.w(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun error(msg: String) {
        Log.e(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
