/*
 * Drives the system vibrator through the application context.
 */
package app.util

import android.content.Context
import android.os.Vibrator
import com.zm.base.BaseApplication

/**
 * The device vibrator, for the sound effects' feedback.
 */
object VibrationControl {
    val instance: VibrationControl get() = this

    /**
     * Looked up on each access; when it is null, every call does nothing.
     */
    private val vibrator: Vibrator?
        get() = BaseApplication.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    @Suppress("DEPRECATION")
    fun vibrate(milliseconds: Long) {
        // One continuous pulse of this length.
        vibrator?.vibrate(milliseconds)
    }

    fun cancel() {
        vibrator?.cancel()
    }
}
