/*
 * Registers the device for push messages and sends the resulting token to the app's push server.
 * isPlatformAllowed is always true, so the real gate is in onInit, which needs both the channel
 * push switch and SwitchUtils. startPush posts fetchHuaweiToken, which gets a token and passes it
 * to uploadCid. uploadCid builds the request map, uploadParams picks the server address and posts
 * sendRequest. sendRequest fires an asynchronous POST whose result is only logged.
 */
package app.init.vendor

import app.channel.ChannelHelper
import app.init.BaseInitializer
import app.launch.AppConfig
import app.launch.DebugLog
import app.launch.SwitchUtils
import com.agile.frame.network.NetworkApi
import com.android.sdk.ent.component.LBaseApplication
import com.android.sdk.ent.infomation.InformationCenter
import com.android.sdk.ent.utils.LauncherHandler
import com.android.sdk.ent.utils.push.PushPlatform
import com.android.sdk.ent.utils.push.huawei.HuaweiPushService
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.SkipCallbackExecutor
import retrofit2.http.Body
import retrofit2.http.POST

object PushInitializer : BaseInitializer() {
    override fun getPlatformId(): Int {
        return 103
    }

    override fun isPlatformAllowed(): Boolean {
        return true
    }

    override fun onInit() {
        DebugLog.logInfo("推送开关：" + ChannelHelper.isPushEnabled + SwitchUtils.isEnabled())
        if (ChannelHelper.isPushEnabled && SwitchUtils.isEnabled())
            startPush()
    }

    /**
     * Runs from a posted Runnable, so any exception thrown here falls outside the try block in
     * BaseInitializer.init.
     */
    fun fetchHuaweiToken() {
        // The app id comes from the bundled AGConnect config under client/app_id and is sent with
        // the HCM scope.
        val appId: String = AGConnectServicesConfig.fromContext(LBaseApplication.applicationOrNull())
            .getString("client/app_id")
        val token: String = HmsInstanceId.getInstance(LBaseApplication.applicationOrNull()).getToken(appId, "HCM")
        uploadCid(token, PushPlatform.HUAWEI)
        HuaweiPushService.tokenHolder.setToken(token)
        DebugLog.logInfo(appId)
        DebugLog.logInfo(token)
    }

    fun startPush() {
        //推送初始化

        LauncherHandler.createHandler()
            .post(Runnable { fetchHuaweiToken() })
    }

    /**
     * The map always holds udi and app_code, and the cid is added under a platform-specific key
     * only when it is non-empty. For example, HUAWEI with "abc" sends udi, app_code and
     * huawei_cid=abc. An empty cid, or any platform outside the five listed, sends just the two
     * base keys.
     */
    fun uploadCid(cid: String?, channel: PushPlatform) {
        DebugLog.logInfo("uploadCID cid:$cid channel:$channel")
        val params: MutableMap<String, String> = mutableMapOf("udi" to InformationCenter.storedString)
        params["app_code"] = AppConfig.getConstant("ZM_APP_ID")
        when (channel) {
            PushPlatform.GT -> if (!cid.isNullOrEmpty()) {
                params["getui_cid"] = cid
                DebugLog.logInfo("getui_cid:$cid")
            }
            PushPlatform.HUAWEI -> if (!cid.isNullOrEmpty()) {
                params["huawei_cid"] = cid
                DebugLog.logInfo("huawei_cid:$cid")
            }
            PushPlatform.XIAOMI -> if (!cid.isNullOrEmpty()) {
                params["xm_cid"] = cid
                DebugLog.logInfo("xm_cid:$cid")
            }
            PushPlatform.OPPO -> if (!cid.isNullOrEmpty()) {
                params["oppo_cid"] = cid
                DebugLog.logInfo("oppo_cid:$cid")
            }
            PushPlatform.VIVO -> if (!cid.isNullOrEmpty()) {
                params["vivo_cid"] = cid
                DebugLog.logInfo("vivo_cid:$cid")
            }
            else -> {}
        }
        uploadParams(params)
    }

    fun uploadParams(params: Map<String, String>) {
        // Falls back to an empty base URL when no push domain is configured.
        val url: String =
            app.settings.AppConfig.settings!!.serverConfig?.pushDomain ?: ""
        DebugLog.logInfo("push cid domain:$url")
        if (InformationCenter.isDebugMode()) {
        }
        LauncherHandler.createHandler()
            .post(Runnable { sendRequest(url, params) })
    }

    /**
     * Builds the service against the given base URL. Failures are logged and not retried, and the
     * response body is logged as it is.
     */
    private fun sendRequest(url: String, params: Map<String, String>) {
        DebugLog.logInfo("request:$url params:$params")
        NetworkApi.getInstance().createService(PushApi::class.java, url)
            .registerCid(params)
            .enqueue(object : Callback<String> {
                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    DebugLog.logException(t)
                }

                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    DebugLog.logInfo("upload cid:" + response.body())
                }
            })
    }

    interface PushApi {
        /**
         * Callbacks run on the HTTP client's thread instead of being handed to Retrofit's callback
         * executor.
         */
        @SkipCallbackExecutor
        @POST("api/regCid")
        fun registerCid(@Body param: Map<String, String>): Call<String>
    }
}
