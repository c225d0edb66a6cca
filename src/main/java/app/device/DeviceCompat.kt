package app.device

import java.util.Locale

/**
 * A device outside mainland China: its locale's country is not CN.
 */
object DeviceCompat {
    fun isOverseas(): Boolean = Locale.getDefault().country != Locale.CHINA.country
}
