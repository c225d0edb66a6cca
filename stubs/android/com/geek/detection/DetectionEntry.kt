/*
 * Stand-in for the device-detection SDK (com.geek.detection), which is not served: the members the
 * app calls. It runs in the app's own context, and its config leaves phone-info collection off.
 */
package com.geek.detection

import android.content.Context
import com.zm.base.BaseApplication

object DetectionEntry {

    class Config {
        fun isPhoneInfoEnabled(): Boolean = false
    }

    private val config = Config()

    fun getContext(): Context = BaseApplication.app

    fun getConfig(): Config = config

    /** The SDK's detections are not rebuilt: nothing is detected. */
    fun isDebugged(): Boolean = false
    fun isEmulator(): Boolean = false
    fun isRooted(): Boolean = false
    fun isHooked(): Boolean = false
}
