package app.config

import android.content.pm.ApplicationInfo
import com.android.sdk.ent.component.LBaseApplication

/** What the launch layer asks of the app's build. */
interface AppConfigIntf {
    companion object {
        /** The installed APK is a debuggable build. */
        fun isApkDebug(): Boolean =
            (LBaseApplication.applicationOrNull()?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
