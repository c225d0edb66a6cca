package com.android.sdk.ent.component

import android.app.Application
import android.content.Context

/**
 * The launch layer's application: it holds the running application for the launch code's
 * static accessors.
 */
open class LBaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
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
