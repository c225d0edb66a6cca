package app.util

import android.os.Build

/**
 * The phone's maker, read from Build.MANUFACTURER, which picks the vendor push service.
 */
object DeviceUtils {
    private fun makerIs(vararg names: String): Boolean =
        names.any { Build.MANUFACTURER.equals(it, ignoreCase = true) }

    fun isOppo(): Boolean = makerIs("OPPO", "realme", "OnePlus")

    fun isVivo(): Boolean = makerIs("vivo")

    fun isHuawei(): Boolean = makerIs("HUAWEI", "HONOR")

    fun isXiaomi(): Boolean = makerIs("Xiaomi", "Redmi")

    fun getAndroidId(): String = configs.Constants.getAndroidId()

    /** Below Android O, vivo's shade cuts custom big notification views: send the small one only. */
    fun shouldSkipBigContentView(): Boolean = isVivo()

    /** Below Android O, MIUI draws the app icon over a large icon: leave it off there. */
    fun shouldShowLargeIcon(): Boolean = !isXiaomi()
}
