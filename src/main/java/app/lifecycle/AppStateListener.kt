/*
 * Reacts to app-wide lifecycle and account events by coordinating the login, upload, push, timer,
 * crash and service managers. Login success and data-ready both re-send the initialization flag,
 * refresh the environment and start uploads. Going to the background calls CCJob.requestUpdate
 * with false, flushes crash reports and stops services. Returning to the foreground refreshes
 * login and resumes push and timers. Privacy agreement sets the SDK status to its maximum level
 * and resets storage and login before it refreshes services and initializes the SDKs.
 */
package app.lifecycle

import app.analytics.Analytics
import app.init.crash.CrashManager
import app.init.push.PushManager2
import app.init.sdk.SdkInitializer
import app.init.service.ServiceManager
import app.init.timer.TimerManager
import app.init.upload.UploadManager
import app.local.LocalStore
import app.local.LoginManager
import com.android.sdk.ent.component.LBaseApplication
import com.android.sdk.ent.events.EventCenter
import com.android.sdk.ent.impl.PrivacyPolicyImpl
import com.android.sdk.ent.infomation.InformationCenter
import com.android.sdk.ent.manager.CCJob
import core.common.base.api.lifecycle.LifecycleListener

object AppStateListener : LifecycleListener {
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

    }

    override fun onUserIdChanged(userId: String) {
        // An empty id does nothing. A non-empty id wipes local data before login is restored, and
        // the login check runs only when InformationCenter reports it can run safely.
        if (!userId.isNullOrEmpty()) {
            // User ID just set
            LocalStore.clearLocalData()
            LoginManager.restoreLogin()
            if (InformationCenter.canRunSafely()) {
                LoginManager.startLoginCheck()
            }
        }
    }


    override fun onLoginSuccess(userId: String, userToken: String) {
        Analytics.setLoginInfo(userId, userToken)
        LBaseApplication.getInstance().refreshEnvironment()
        CCJob.requestUpdate(true)
        EventCenter.notifyCanBHChanged(InformationCenter.isInitialized)
        UploadManager.startUpload()
        // Upload resumption is skipped in launcher mode, while startUpload above runs in both
        // cases.
        if (!InformationCenter.isLauncherMode) {
            UploadManager.resumeUpload()
        }
    }

    override fun onLogout() {
        super.onLogout()

    }

    override fun onForeground(isFirstLaunch: Boolean) {
        LoginManager.refreshLogin()
        PushManager2.resume()
        TimerManager.resume()

    }

    override fun onBackground() {
        CCJob.requestUpdate(false)
        CrashManager.flushReports()
        ServiceManager.stopServices()

    }

    override fun onDataReady(coins: Float) {
        EventCenter.notifyCanBHChanged(InformationCenter.isInitialized)
        LBaseApplication.getInstance().refreshEnvironment()
        UploadManager.startUpload()

    }

    override fun onPrivacyAgreed() {
        // The status is set first, ahead of the storage, login and SDK steps below.
        SdkInitializer.setStatus(SdkInitializer.levelMax)
        LocalStore.initStorage()
        LoginManager.clearLogin()
        // Refresh services
        LBaseApplication.getInstance().refreshServices()
        LBaseApplication.getInstance().refreshEnvironment()
        val privacyPolicy = PrivacyPolicyImpl.getImpl()
        // If getImpl returns null, SDK initialization is skipped.
        privacyPolicy?.initSdks()
    }

    override fun onExit() {
        super.onExit()

    }

}
