package app.lifecycle.tracker.time

/** A player position as the pages show it: minutes and seconds, with hours in front from one hour on. */
object TimeFormatter {
    fun format(millis: Long): String {
        val seconds = millis.coerceAtLeast(0L) / 1000
        val hours = seconds / 3600
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
        } else {
            String.format("%02d:%02d", seconds / 60, seconds % 60)
        }
    }
}
