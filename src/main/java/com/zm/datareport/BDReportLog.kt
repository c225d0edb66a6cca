package com.zm.datareport

object BDReportLog {
    /**
     * This is the default tag for d(). Since d() ignores its arguments, changing it has no visible
     * effect.
     */
    const val Tag: String = "BigDataReportV2Log"

    // Output is switched off; messages are dropped.
    fun d(msg: kotlin.String, tag: kotlin.String = Tag) {
    }
}
