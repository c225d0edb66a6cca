package com.android.sdk.ent.component

import android.app.Application
import android.content.Context
import app.analytics.facebook.FacebookInit
import app.init.sdk.SdkInitializer
import app.init.vendor.BuglyInitializer
import app.init.vendor.PushInitializer
import app.init.vendor.UmengInitializer
import app.launch.AppConfig
import app.launch.DebugLog
import app.lifecycle.ActivityTracker
import app.lifecycle.AppStateListener
import app.realization.ReaInit
import com.android.sdk.ent.events.EventCenter
import com.android.sdk.ent.infomation.InformationCenter
import sdk.client.core.api.events.EventListener

/**
 * The launch layer's application: it holds the running application for the launch code's
 * static accessors. At creation it reads the debug flag, starts tracking the activities, hands the
 * app's state to [AppStateListener] and starts the outside SDKs through their initializers.
 */
open class LBaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        refreshEnvironment()
        registerActivityLifecycleCallbacks(ActivityTracker)
        EventCenter.addListener(AppStateEvents)
        UmengInitializer.preInit()
        ReaInit.preInit()
        refreshServices()
    }

    /** Re-reads what the launch layer takes from the environment: the debug marker. */
    fun refreshEnvironment() {
        DebugLog.initDebugFlag(this)
    }

    /**
     * Starts each SDK its channel allows; one that is already started is left as it is, and one
     * that failed is tried again.
     */
    fun refreshServices() {
        UmengInitializer.init()
        BuglyInitializer.init()
        PushInitializer.init()
        // The device SDK's key and secret are not part of this build.
        SdkInitializer.configure(AppConfig.appId, "", "")
        ReaInit.init()
        FacebookInit.init()
        InformationCenter.isInitialized = true
    }

    /** The launch events that [AppStateListener] reacts to: the app coming to front or going back. */
    private object AppStateEvents : EventListener {
        private var launched = false

        override fun onBringToFront() {
            AppStateListener.onForeground(!launched)
            launched = true
        }

        override fun onSendToBack() = AppStateListener.onBackground()

        override fun onAgreementPolicy() = AppStateListener.onPrivacyAgreed()

        override fun onUdiCreated(udi: String) {}
        override fun onUpdateChannel(channel: String, clickPkg: String) {}
        override fun onCanBHChanged(canBH: Boolean) {}
        override fun onTimeTick() {}
        override fun onRValueChanged(rValue: Float) {}
        override fun onDisagreementPolicy(type: Boolean) {}
    }

    companion object {
        private var instance: LBaseApplication? = null

        @JvmStatic
        fun getInstance(): LBaseApplication = instance!!

        @JvmStatic
        fun get(): Application = getInstance()

        @JvmStatic
        fun requireApplication(): Application = getInstance()

        @JvmStatic
        fun applicationOrNull(): Application? = instance

        @JvmStatic
        fun getAppContext(): Context = getInstance().applicationContext

        @JvmStatic
        fun getContext(): Context = getInstance()
    }
}
