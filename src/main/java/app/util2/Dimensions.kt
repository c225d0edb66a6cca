/*
 * Converts dp to pixels using the system display density, rounding half up for integer results.
 */
package app.util2

import android.content.res.Resources

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.dpToPx(): Int = this.toFloat().dpToPxInt()

fun Float.dpToPxInt(): Int = (dpToPx() + 0.5F).toInt()
