/*
 * Provides small package-manager helpers: the app's version name, the launcher activity of the
 * app's own package, and a jump to the home screen. The launcher activity name is cached in
 * launchActivityName after the first successful lookup. setLaunchActivityName can preset it so
 * that the query is skipped.
 */
package app.launch

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

object PackageHelper {
    fun getVersionName(context: Context?): String {
        val pm = context?.packageManager
        var packageInfo: PackageInfo? = null
        if (pm != null) {
            packageInfo = pm.getPackageInfo(context?.packageName, 0)
        }
        // Falls back to "" when there is no context or versionName is unset.
        return if (packageInfo != null && packageInfo.versionName != null) packageInfo.versionName else ""
    }



    private var launchActivityName: String = ""


    fun getLaunchActivityName(context: Context): String {
        if (!TextUtils.isEmpty(launchActivityName)) return launchActivityName

        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.setPackage(context.packageName)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val packageManager: PackageManager = context.packageManager
            val resolveInfo = packageManager.queryIntentActivities(
                intent,
                0
            )
            // Only a single launcher entry is accepted. Zero or several matches leave the cache
            // empty and return "", so the query runs again on the next call.
            if (null != resolveInfo && resolveInfo.size == 1) {
                val info = resolveInfo[0].activityInfo
                DebugLog.logInfo("LaunchActivity Name：" + info.name)
                setLaunchActivityName(info.name)
                return info.name
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return ""
    }


    fun setLaunchActivityName(activityName: String) {
        launchActivityName = activityName
    }

    /**
     * Returns 1 when the home intent was started and 0 if startActivity threw, for example when no
     * activity handles it. NEW_TASK lets a non-activity context start it.
     */
    fun launchHome(context: Context): Int {
        try {
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            homeIntent.addCategory(Intent.CATEGORY_DEFAULT)
            context.startActivity(homeIntent)
            return 1
        } catch (e: Throwable) {
            return 0
        }
    }
}
