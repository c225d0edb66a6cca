/*
 * Holds the device identifiers UDI and QID, each backed by its own NonEmptyStringDelegate
 * instance, plus a counter.
 */
package app.agile.util

import app.agile.util.pref.NonEmptyStringDelegate

/**
 * 设备信息存储
 */
object DeviceInfo {

    private val udiStore = NonEmptyStringDelegate()
    private val qidStore = NonEmptyStringDelegate()
    var UDI by udiStore
    var QID by qidStore

    var count = 0
        set(value) {
            // Zero and negative assignments are silently dropped, so count keeps its last positive
            // value and starts at 0.
            if (value > 0) {
                field = value
            }
        }

    @JvmStatic
    fun initialize() {

    }

    @JvmStatic
    fun release() {

    }
}
