/*
 * Sets up the analytics library in two steps. onPreInit passes the app key and the raw channel id.
 * onInit repeats the full init with the same values and a phone device type, turns on logging in
 * debug builds and, in the main process only, switches page tracking to the legacy manual mode.
 */
package app.init.vendor

import app.channel.ChannelHelper
import app.init.BaseInitializer
import app.launch.AppConfig
import com.android.sdk.ent.component.LBaseApplication
import com.android.sdk.ent.infomation.InformationCenter
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengInitializer : BaseInitializer() {
    override fun onPreInit() {
        UMConfigure.preInit(
            LBaseApplication.applicationOrNull(),
            AppConfig.getConstant("UMENG_APP_KEY"),
            InformationCenter.rawQid
        )
    }

    override fun getPlatformId(): Int {
        return 102
    }

    override fun onInit() {
        UMConfigure.init(
            LBaseApplication.applicationOrNull(), AppConfig.getConstant("UMENG_APP_KEY"),
            InformationCenter.rawQid, UMConfigure.DEVICE_TYPE_PHONE, null
        )
        UMConfigure.setLogEnabled(app.settings.AppConfig.isDebug)

        if (InformationCenter.isRunInMainProcess) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
        }
    }

    override fun isPlatformAllowed(): Boolean {
        return ChannelHelper.isUmengAllowed
    }
}
