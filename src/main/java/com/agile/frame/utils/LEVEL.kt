package com.agile.frame.utils

/**
 * Log levels of the String.logX helpers (app/agile/util/LogUtils.kt).
 */
enum class LEVEL {
    V, D, I, W, E
}
