/*
 * Stand-in for the monetisation SDK ReaSDK (com.hx.busi.rea, not served): an ad SDK, which is not
 * rebuilt. It keeps the configuration and callback the app hands it, and serves nothing.
 */
package com.hx.busi.rea

import android.app.Application

class ReaSDKConfig {
    var baseUrl: String? = null
    var appId: String? = null
    var baiduAppId: String? = null
    var sign: String? = null
    var url: String? = null
    var ver: String? = null
    var ware_id: String? = null
    var ydAppId: String? = null
    var isAbroad = false
    var userUrl: String? = null
    var privaceUrl: String? = null
}

/** What the SDK asks the app while it runs. */
abstract class ReaSDKAsyncCallback {
    abstract val channel: String
    abstract val userToken: String
    abstract val androidId: String?
    abstract val platformInfo: String?
    abstract val canCollectLocation: Boolean
    abstract fun isLimitedTracking(): Boolean
    abstract fun reportDeviceStatus(): Boolean
}

object ReaSDK {
    var isPreInit = false
        private set
    var config: ReaSDKConfig? = null
        private set
    var callback: ReaSDKAsyncCallback? = null
        private set

    fun preInit(app: Application, debug: Boolean) {
        isPreInit = true
    }

    fun init(app: Application, debug: Boolean, config: ReaSDKConfig, callback: ReaSDKAsyncCallback, adPrefix: String) {
        this.config = config
        this.callback = callback
    }
}
