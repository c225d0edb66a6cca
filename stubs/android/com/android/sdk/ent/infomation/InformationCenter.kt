/*
 * Stand-in for the launch SDK's information centre (com.android.sdk.ent.infomation, the maker's
 * SDK, not part of this project's sources): what the launch code reads of the app and the device.
 * It is answered from the app itself (its BuildConfig constants, package, process, channel and
 * stored device id). This build is the plain app: not the launcher mode, and the SDK's display and
 * safety gates are open.
 */
package com.android.sdk.ent.infomation

import android.app.Application
import android.os.Build
import android.provider.Settings
import app.launch.AppConfig
import com.android.sdk.ent.component.LBaseApplication
import configs.Constants

object InformationCenter {
    private val app: Application get() = LBaseApplication.requireApplication()

    /** The build's debug flag (BuildConfig.DEBUG). */
    @JvmField
    val isDebugMode: Boolean = AppConfig.isDebug()

    fun isDebugMode(): Boolean = isDebugMode

    /** The packaged channel (BuildConfig DEFAULT_QID). */
    val rawQid: String get() = AppConfig.getConstant("DEFAULT_QID")

    /** The channel the app runs under now: the server-assigned qid, else the packaged one. */
    val channel: String get() = Constants.getQid()

    /** The device id the app stores (its udi). */
    val storedString: String get() = Constants.getUdi()

    val deviceIdSafe: String?
        get() = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)

    val appVersionName: String
        get() = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    val isRunInMainProcess: Boolean
        get() = Build.VERSION.SDK_INT < 28 || Application.getProcessName() == app.packageName

    /** Set by the launch layer once its start-up has run. */
    var isInitialized = false

    val isLauncherMode = false
    val isLauncherRunning = false
    val isNormalUiVersion = true

    fun isSafeToDisplay(): Boolean = true

    fun canRunSafely(): Boolean = isInitialized

    fun canShowSyh(): Boolean = true
}
