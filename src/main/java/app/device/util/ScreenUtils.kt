/*
 * Reads the display scale factor, e.g. 2.0 at 320 dpi.
 */
package app.device.util

import android.content.Context

object ScreenUtils {
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}
