/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its Huawei push service, of which the launch code sets only the token. No
 * HMS push reaches this host; the token is kept.
 */
package com.android.sdk.ent.utils.push.huawei

class HuaweiPushService {
    class TokenHolder {
        var token: String? = null
            private set

        fun setToken(value: String) {
            token = value
        }
    }

    companion object {
        val tokenHolder = TokenHolder()
    }
}
