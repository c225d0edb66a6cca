package com.android.sdk.ent.component

import android.app.Application
import android.content.Context
import app.launch.DebugLog
import app.lifecycle.ActivityTracker

/**
 * The launch layer's application: it holds the running application for the launch code's
 * static accessors, and at creation reads the debug flag and starts tracking the activities.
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
    }

    /** Re-reads what the launch layer takes from the environment: the debug marker. */
    fun refreshEnvironment() {
        DebugLog.initDebugFlag(this)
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
