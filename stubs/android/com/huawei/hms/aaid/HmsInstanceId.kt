/*
 * Stand-in for the vendor push SDKs (OPPO, vivo, Huawei, Xiaomi), which are not served and need
 * their vendor's system service: this host has none of them, so each reports no push support and
 * registers nothing.
 */
package com.huawei.hms.aaid

import android.content.Context

class HmsInstanceId private constructor() {
    /** No HMS core here: no token. */
    fun getToken(appId: String?, scope: String?): String = ""

    companion object {
        @JvmStatic
        fun getInstance(context: Context?): HmsInstanceId = HmsInstanceId()
    }
}
