package support

import app.MyApplication
import java.util.concurrent.atomic.AtomicBoolean

object AppHelper {
    private val launched = AtomicBoolean(false)

    /** The first tab the user opens runs the start-up work deferred until home, once. */
    fun executeLaunchTask() {
        if (launched.compareAndSet(false, true)) {
            MyApplication.startUp()
        }
    }
}
