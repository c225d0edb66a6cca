package app.util3

import android.app.Application
import android.util.Log
import timber.log.Timber

/**
 * The app's tag logger over android.util.Log. The tag factories (tag, withTag, tagged, getTag,
 * getLogger, forTag) all give a [TaggedLogger]; the plain calls log under [DEFAULT_TAG].
 */
object Logger {

    private const val DEFAULT_TAG = "Logger"

    val instance: Logger get() = this

    val LOG_TAG_HOLDER: Logger get() = this

    /** Plants a Timber debug tree once, so the Timber calls of the app print to the log too. */
    fun init(app: Application) {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }

    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    fun withTag(tag: String): TaggedLogger = TaggedLogger(tag)

    fun tagged(tag: String): TaggedLogger = TaggedLogger(tag)

    fun getTag(tag: String): TaggedLogger = TaggedLogger(tag)

    fun getLogger(tag: String): TaggedLogger = TaggedLogger(tag)

    fun forTag(tag: String): TaggedLogger = TaggedLogger(tag)

    @JvmStatic
    fun d(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    fun d(msg: Any?) = d(DEFAULT_TAG, msg)

    fun debug(msg: Any?) = d(DEFAULT_TAG, msg)

    fun debug(tag: String, msg: Any?) = d(tag, msg)

    fun log(msg: Any?) = d(DEFAULT_TAG, msg)

    fun log(tag: String, msg: Any?) = d(tag, msg)

    fun logDebug(tag: String, msg: Any?) = d(tag, msg)

    fun e(msg: Any?) {
        Log.e(DEFAULT_TAG, msg.toString())
    }

    fun error(throwable: Throwable) {
        Log.e(DEFAULT_TAG, throwable.message, throwable)
    }

    class TaggedLogger(private val tag: String) {
        fun d(msg: Any?) {
            Log.d(tag, msg.toString())
        }

        fun debug(msg: Any?) = d(msg)

        fun log(msg: Any?) = d(msg)

        fun i(msg: Any?) {
            Log.i(tag, msg.toString())
        }

        fun info(msg: Any?) = i(msg)

        fun e(msg: Any?) {
            if (msg is Throwable) Log.e(tag, msg.message, msg) else Log.e(tag, msg.toString())
        }

        fun error(msg: Any?) = e(msg)

        fun error(throwable: Throwable, msg: Any?) {
            Log.e(tag, msg.toString(), throwable)
        }

        fun exception(throwable: Throwable) = e(throwable)
    }
}
