/*
 * Provides one shared WeChat API object for the whole app. It is created and registered on first
 * access under a lock, so every caller gets the same instance.
 */
package com.ys.peaswalk.wxapi

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zm.base.BaseApplication

/**
 * 获取当前应用唯一的IWXAPI对象
 */
class WxLoginHelper {
    companion object {
        val wxapi: IWXAPI
            get() = wxApiLazy.value
        private val wxApiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WXAPIFactory.createWXAPI(BaseApplication.app, "", true).apply {
                registerApp("")
            }
        }
    }

}
