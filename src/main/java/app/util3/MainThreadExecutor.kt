/*
 * Runs submitted tasks by posting them to a main-looper Handler; cancelAll drops every task this
 * handler has not yet run.
 */
package app.util3

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(r: Runnable) {
        handler.post(r)
    }

    fun cancelAll() {
        handler.removeCallbacksAndMessages(null)
    }
}
