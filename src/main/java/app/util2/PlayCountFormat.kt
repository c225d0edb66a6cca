/*
 * Formats play counts in Chinese units: a fixed label below 10,000, otherwise one decimal in
 * ten-thousands or, from 100,000,000, two decimals; 123456 gives 12.3万次播放.
 */
package app.util2

import java.text.DecimalFormat

/**
 * PlayCount格式化
 */

private fun formatOneDecimal(number: Double) = DecimalFormat("#.0").format(number)

private fun formatTwoDecimals(number: Double) = DecimalFormat("#.00").format(number)

fun Long.formatPlayCount(): String =
    when (this) {
        in Long.MIN_VALUE..9999 -> "少于1万次播放"
        in 1_00000000..Long.MAX_VALUE -> formatTwoDecimals(this / 1E8) + "亿次播放"
        else -> formatOneDecimal(this / 1E4) + "万次播放"
    }
