/*
 * Stand-in for the vendor push SDKs (OPPO, vivo, Huawei, Xiaomi), which are not served and need
 * their vendor's system service: this host has none of them, so each reports no push support and
 * registers nothing.
 */
package com.coloros.mcssdk

import android.content.Context
import com.coloros.mcssdk.callback.PushCallback

class PushManager private constructor() {
    fun register(context: Context, appKey: String, appSecret: String, callback: PushCallback) {}

    fun getRegister() {}

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun isSupportPush(context: Context): Boolean = false

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
