/*
 * Sets up the crash and upgrade library when the channel permits it. Automatic upgrade checks are
 * turned off, upgrade screens are limited to BaseActivity, and reports carry the raw channel id
 * and the version name. Debug builds use the debug app id and mark the device as a development
 * device; release builds use the release id and set a user id.
 */
package app.init.vendor

import android.os.Process
import app.channel.ChannelHelper
import app.init.BaseInitializer
import app.launch.AppConfig
import app.launch.ProcessInfo
import com.android.sdk.ent.component.LBaseApplication
import com.android.sdk.ent.infomation.InformationCenter
import com.android.sdk.lib.common.BaseActivity
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta

object BuglyInitializer : BaseInitializer() {
    override fun getPlatformId(): Int {
        return 101
    }

    override fun onInit() {
        Beta.autoCheckUpgrade = false
        Beta.canShowUpgradeActs.add(BaseActivity::class.java)
        val strategy = BuglyStrategy()
        // 应用所在进程的当前进行名
        val processName = ProcessInfo.readProcessName(Process.myPid())
        // Uploads only from the process whose name equals the package name. For example, "pkg"
        // uploads but "pkg:remote" does not. If the process name can't be read, uploading stays
        // on.
        strategy.setUploadProcess(
            if (processName != null) processName == LBaseApplication.applicationOrNull()?.packageName else true
        )
        strategy.setAppChannel(InformationCenter.rawQid)
        strategy.setAppVersion(InformationCenter.appVersionName)
        if (app.settings.AppConfig.isDebug) {
            Bugly.init(
                LBaseApplication.applicationOrNull(), AppConfig.getConstant("BUGLY_DEBUG_APPID"),
                app.settings.AppConfig.isDebug, strategy
            )
            Bugly.setIsDevelopmentDevice(LBaseApplication.applicationOrNull(), true)
        } else {
            Bugly.init(
                LBaseApplication.applicationOrNull(), AppConfig.getConstant("BUGLY_RELEASE_APPID"),
                app.settings.AppConfig.isDebug, strategy
            )
            // The user id joins storedString and deviceIdSafe with an underscore, and uses an
            // empty suffix when the device id is null.
            Bugly.setUserId(
                LBaseApplication.applicationOrNull(),
                InformationCenter.storedString + "_" + (InformationCenter
                    .deviceIdSafe ?: "")
            )
        }
    }

    override fun isPlatformAllowed(): Boolean {
        return ChannelHelper.isBuglyAllowed
    }
}
