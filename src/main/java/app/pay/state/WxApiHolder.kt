/*
 * Builds and registers a WeChat IWXAPI the first time it is needed, using PayManager's context and
 * app ID. It then reports whether the WeChat app is installed.
 */
package app.pay.state

import android.content.Context
import pay.core.PayManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxApiHolder {
    private lateinit var api: IWXAPI

    private fun register(context: Context): WxApiHolder {
        api = WXAPIFactory.createWXAPI(context, PayManager.PAY_APP_ID, false)
        api.registerApp(PayManager.PAY_APP_ID)
        return this
    }

    /**
     * 检查微信应用是否已安装
     * 
     * 检查设备上是否安装了微信客户端
     * 
     * @return true表示微信已安装，false表示未安装
     */
    fun isWxAppInstalled(): Boolean {
        // The first call registers the API. PayManager.initWithConfig must have run before this,
        // or reading its lateinit context and app ID throws.
        if (!::api.isInitialized) {
            register(context = PayManager.context)
        }
        return api.isWXAppInstalled
    }
}
