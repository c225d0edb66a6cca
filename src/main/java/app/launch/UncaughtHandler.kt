/*
 * Replaces the default uncaught-exception handler. When killOnError is false, it keeps the main
 * thread alive by re-running Looper.loop() inside a catch. install must be called first: it saves
 * the previous handler, which uncaughtException forwards to whenever canHandle is false.
 * Background-thread exceptions that canHandle accepts are dropped.
 */
package app.launch

import android.os.Looper

object UncaughtHandler : Thread.UncaughtExceptionHandler {
    // Re-enters the main looper so the main thread keeps running after an exception
    fun loopMainLooperSafely() {
        inSafeLoop = true
        while (true) {
            try {
                // Looper.loop returns only when the looper quits, which ends the safe loop. An
                // exception is reported and the loop is entered again. Only Exception is caught,
                // so an Error escapes.
                Looper.loop()
                return
            } catch (e: Exception) {
                uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    private var inSafeLoop = false
    private var killOnError = true

    /**
     * Assigned only by install; using it before install throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler
    fun install(killOnError: Boolean = true) {
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        this.killOnError = killOnError
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        DebugLog.logInfo("uncaughtException in ${thread.name}, ${ex.message}")
        val isMainThread = thread == Looper.getMainLooper().thread
        if (isMainThread) {
            if (canHandle(thread, ex)) {
                // The inSafeLoop check prevents a nested loop when the exception came out of
                // loopMainLooperSafely itself.
                if (!inSafeLoop) loopMainLooperSafely()
            } else {
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex)
            }
        } else {
            if (canHandle(thread, ex)) {
                return
            } else {
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex)
            }
        }
    }

    // Every exception is treated as handled unless installed with killOnError
    fun canHandle(thread: Thread, ex: Throwable): Boolean {
        return !killOnError
    }
}
