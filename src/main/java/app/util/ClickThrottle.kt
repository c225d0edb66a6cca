/*
 * Returns true only when at least 1000 ms passed since the previous call, and every call,
 * including a rejected one, restarts the timer.
 */
package app.util

object ClickThrottle {
	private var lastClickTime: Long = 0
	private const val INTERVAL_MS = 1000

	fun isIntervalElapsed(): Boolean {
		val nowTimeMs = System.currentTimeMillis()
		val elapsedDurationMs = nowTimeMs - lastClickTime
		val isElapsed = elapsedDurationMs >= INTERVAL_MS
		lastClickTime = nowTimeMs
		return isElapsed
	}
}
