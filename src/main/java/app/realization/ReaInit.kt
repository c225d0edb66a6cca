/*
 * Sets up ReaSDK in two stages: onPreInit passes the application and debug flag, and onInit builds
 * a ReaSDKConfig from URL settings, launch constants, version, ware id and launcher mode before it
 * initializes the SDK with a ReaCallback. The callback answers channel, token, device id and
 * permission queries through getters that read InformationCenter and AppConfig on every access. A
 * channel flag gates initialization, and the platform id is 9.
 */
package app.realization

import app.channel.ChannelHelper
import app.analytics.Analytics
import app.config.AppConfig
import app.init.BaseInitializer
import app.init.ad.AdConfig
import app.init.sdk.SdkInitializer
import app.util.DeviceUtils
import app.launch.AppConfig as LaunchAppConfig
import app.launch.DebugLog
import com.android.sdk.ent.infomation.InformationCenter
import com.geek.detection.DetectionEntry
import com.hx.busi.rea.ReaSDK
import com.hx.busi.rea.ReaSDKAsyncCallback
import com.hx.busi.rea.ReaSDKConfig
import ware.id.WareIdProvider

object ReaInit : BaseInitializer() {
    override fun onPreInit() {
        ReaSDK.preInit(getApplication(), AppConfig.isDebug())
    }

    override fun onInit() {
        val config = ReaSDKConfig()
        config.baseUrl = AppConfig.getUrlConfig().baseUrl
        config.appId = LaunchAppConfig.appId
        config.baiduAppId = LaunchAppConfig.getConstant("BAIDU_APP_ID")
        config.sign = LaunchAppConfig.getConstant("REALIZATION_SIGN")
        // Empty string when no domain is configured; see getDomain.
        config.url = getDomain()
        config.ver = InformationCenter.appVersionName
        config.ware_id = WareIdProvider.getWareId(getApplication())
        config.ydAppId = LaunchAppConfig.getConstant("ZM_APP_ID")
        config.isAbroad = InformationCenter.isLauncherMode
        config.userUrl = AppConfig.getUrlConfig().userUrl
        config.privaceUrl = AppConfig.getUrlConfig().privacyUrl

        ReaSDK.init(getApplication(), AppConfig.isDebug(), config, ReaCallback(), LaunchAppConfig.getConstant("REA_ADPREFIX"))
    }

    override fun isPlatformAllowed(): Boolean
        = ChannelHelper.isRealizationAllowed

    fun getDomain(): String {
        val domainInfo = AppConfig.getUrlConfig().domainInfo
        // A missing domainInfo or domain falls back to an empty string, which is logged and
        // returned as is.
        val domain = domainInfo?.domain ?: ""
        DebugLog.logInfo("rea domain:$domain")
        return domain
    }

    override fun getPlatformId(): Int
        = 9

    class ReaCallback : ReaSDKAsyncCallback() {
        override val channel: String
            get() = InformationCenter.rawQid

        /**
         * Empty string when no user info is present.
         */
        override val userToken: String
            get() = AppConfig.getUserInfo()?.userToken ?: ""

        override val androidId: String?
            get() = DeviceUtils.getAndroidId()

        override val platformInfo: String? get() = InformationCenter.deviceIdSafe

        override val canCollectLocation: Boolean
            get() {
                val infoCenter = InformationCenter
                // Location is offered only while the launcher is running and the UI version is
                // normal; both must hold.
                return infoCenter.isLauncherRunning && infoCenter.isNormalUiVersion
            }

        override fun isLimitedTracking(): Boolean {
            return !InformationCenter.canShowSyh()
        }

        override fun reportDeviceStatus(): Boolean {
            // Defaults to true when there is no user info, so only an explicit false blocks the
            // result.
            val isLocationEnabled = AppConfig.getUserInfo()?.isLocationAllowed ?: true
            // Each detection flag is reported as true only when AdConfig is enabled. The debugged
            // flag is also forced false in debug builds and when the realization file exists.
            Analytics.reportDeviceStatus(
                AdConfig.getRValue(),
                AdConfig.getLevel(),
                AdConfig.isEnabled && !AppConfig.isDebug() && !DebugLog.hasRealizationFile(AdConfig.getApplication()) && DetectionEntry.isDebugged(),
                AdConfig.isEnabled && DetectionEntry.isEmulator(),
                AdConfig.isEnabled && DetectionEntry.isRooted(),
                AdConfig.isEnabled && DetectionEntry.isHooked(),
                SdkInitializer.hasSim(),
                InformationCenter.canShowSyh()
            )

            // True only when both hold; for example, canShowSyh true with isLocationAllowed false
            // returns false.
            return InformationCenter.canShowSyh() && isLocationEnabled
        }
    }
}
