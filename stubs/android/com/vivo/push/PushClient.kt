/*
 * Stand-in for the vendor push SDKs (OPPO, vivo, Huawei, Xiaomi), which are not served and need
 * their vendor's system service: this host has none of them, so each reports no push support and
 * registers nothing.
 */
package com.vivo.push

import android.content.Context

interface IPushActionListener {
    fun onStateChanged(state: Int)
}

class PushClient private constructor() {
    val isSupport: Boolean = false
    val regId: String? = null

    fun initialize() {}

    fun checkManifest() {}

    fun turnOnPush(listener: IPushActionListener) {}

    companion object {
        private val instance = PushClient()

        @JvmStatic
        fun getInstance(context: Context): PushClient = instance
    }
}
