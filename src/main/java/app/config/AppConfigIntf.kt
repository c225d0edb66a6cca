package app.config

import android.content.pm.ApplicationInfo
import com.android.sdk.ent.component.LBaseApplication

/** What the launch layer asks of the app's build. */
interface AppConfigIntf {
    /** The APK is packed by a guard, which keeps the module's BuildConfig as well. */
    fun isApkGuard(): Boolean

    companion object {
        /** The app's answers, when its application implements this. */
        fun getInterface(): AppConfigIntf? = LBaseApplication.applicationOrNull() as? AppConfigIntf

        /** The installed APK is a debuggable build. */
        fun isApkDebug(): Boolean =
            (LBaseApplication.applicationOrNull()?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
