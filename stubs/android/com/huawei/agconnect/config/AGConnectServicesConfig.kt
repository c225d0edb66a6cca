/*
 * Stand-in for the vendor push SDKs (OPPO, vivo, Huawei, Xiaomi), which are not served and need
 * their vendor's system service: this host has none of them, so each reports no push support and
 * registers nothing.
 */
package com.huawei.agconnect.config

import android.content.Context

class AGConnectServicesConfig private constructor() {
    /** The app ships no agconnect-services.json, so no key has a value. */
    fun getString(path: String): String = ""

    companion object {
        @JvmStatic
        fun fromContext(context: Context?): AGConnectServicesConfig = AGConnectServicesConfig()
    }
}
