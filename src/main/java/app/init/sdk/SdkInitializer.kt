/*
 * Reports device details to DeviceReporter when the channel allows it, using credentials supplied
 * through configure(). configure() stores appId, appKey and appSecret and then calls init(), which
 * runs onInit behind the base-class guard. Only the first successful call reports; later calls
 * update the fields but do not report again. The reporter reads its token through TokenSupplier.
 * hasSim and setStatus are standalone helpers.
 */
package app.init.sdk

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import app.channel.ChannelHelper
import app.device.DeviceInfo
import app.device.DeviceReporter
import app.device.PermissionUtils
import app.device.TokenProvider
import app.device.util.ScreenUtils
import app.init.BaseInitializer
import app.init.identity.token.TokenInitializer
import app.launch.AppConfig
import app.launch.DebugLog
import com.android.sdk.ent.infomation.InformationCenter

object SdkInitializer : BaseInitializer() {
    private var appId: String? = null
    private var appSecret: String? = null
    private var appKey: String? = null

    /**
     * Recomputed from the application on each read.
     */
    val screenDensity: Float
        get() = ScreenUtils.getDensity(getApplication())

    val levelMax: Int = 400
    val levelLow: Int = 100
    val levelMid: Int = 200
    val levelHigh: Int = 300

    public override fun getPlatformId(): Int {
        return 3
    }

    /**
     * appId, appKey and appSecret are still null here if init() ran before configure().
     */
    override fun onInit() {
        DebugLog.logInfo("Device devices appId:" + InformationCenter.channel)
        DeviceReporter.report(
            getApplication(),
            DeviceInfo.Builder(
                appId,
                AppConfig.getConstant("DEFAULT_QID"),
                appKey,
                appSecret,
                InformationCenter.channel,
                app.settings.AppConfig.settings?.userId,
                app.settings.AppConfig.settings?.simId,
                InformationCenter.isLauncherMode
            ).build(),
            TokenSupplier()
        )
    }

    /**
     * Returns the current token only in launcher mode; otherwise the reporter gets an empty
     * string.
     */
    class TokenSupplier : TokenProvider {
        override fun getToken(): String {
            return if (InformationCenter.isLauncherMode)
                TokenInitializer.currentToken()
            else
                ""
        }
    }

    /**
     * Treats the SIM as present unless the state can actually be read. An unsafe-to-display state,
     * a missing READ_PHONE_STATE permission or any thrown error all give true.
     */
    fun hasSim(): Boolean {
        try {
            if (!InformationCenter.isSafeToDisplay() ||
                !PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE))
            {
                return true
            }
            val telephonyManager = getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val state: Int = telephonyManager.simState
            // 将没有 SIM 的两种状态都列在此处，有 SIM 返回 true，否则 false
            return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return true;
    }


    override fun isPlatformAllowed(): Boolean {
        return ChannelHelper.isSdkAllowed
    }

    /**
     * Any failure from DeviceReporter is ignored here, so callers get no signal.
     */
    fun setStatus(status: Int) {
        try {
            DeviceReporter.updateStatus(
                status
            )
        } catch (throwable: Throwable) {
        }
    }

    fun configure(appId: String, appKey: String, appSecret: String) {
        this.appId = appId
        this.appSecret = appSecret
        this.appKey = appKey
        init()
    }


}
