/*
 * Gathers facts about installed apps from the package manager and the usage stats service. It
 * builds a comma-joined label/package list of non-system apps, lists launcher activities, finds
 * the app most recently brought to the foreground, and checks whether a package is installed. Each
 * function works on its own from the given Context, and no state is shared between them.
 */
package app.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.text.TextUtils
import app.util3.Logger

object AppUtils2 {
	private const val TAG = "AppUtils"

	@SuppressLint("InlinedApi")
	private val matchFlags = PackageManager.MATCH_UNINSTALLED_PACKAGES

	/**
	 * 获取用户应用的用户应用名和包名,使用/分割
	 * 怪啊/Android
	 */
	@Throws(PackageManager.NameNotFoundException::class)
	fun getUserAppLabels(context: Context): String {
		val pm = context.packageManager
		val sb = StringBuilder()
		// Each name from InstalledApps is looked up in turn. For a missing package, getPackageInfo
		// throws NameNotFoundException, which ends the loop and reaches the caller.
		for (packageName in InstalledApps.getPackageNames(context)) {
			val pinfo = pm.getPackageInfo(packageName, 0)
			val appInfo = pinfo.applicationInfo
			// The flag test is true when the FLAG_SYSTEM bit is clear, so only non-system apps are
			// appended, despite the variable's name.
			val isSysApp = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) <= 0 // 过滤掉系统应用
			if (isSysApp) {
				sb.append(pm.getApplicationLabel(appInfo)).append("/")
					.append(appInfo.packageName).append(",")
			}
		}
		// Drops the trailing comma, e.g. "A/a.b,C/c.d," becomes "A/a.b,C/c.d"; with no matching
		// apps the result is "".
		if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
		return sb.toString()
	}

	fun getLauncherActivities(context: Context): List<ResolveInfo> {
		val pm = context.packageManager
		val intent = Intent()
		intent.setAction(Intent.ACTION_MAIN).addCategory(
			Intent.CATEGORY_LAUNCHER
		)
		return pm.queryIntentActivities(intent, 0)
	}

	fun getForegroundPackageName(context: Context, defaultTime: Int = 5): String {
		var currentApp = ""
		try {
			try {
				if (Build.VERSION.SDK_INT >= 21) {
					// 查询最近defaultTime秒内的事件
					val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
					val time = System.currentTimeMillis()
					// Only the last defaultTime seconds are scanned. If no resume event falls in that window,
					// the result is "".
					val usageEvents = usm.queryEvents(time - defaultTime * 1000L, time)
					val event = UsageEvents.Event()
					// Every event in the window is read, and each resume overwrites currentApp, so
					// the last resume in the window wins.
					while (usageEvents.hasNextEvent()) {
						usageEvents.getNextEvent(event)
						if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED)
							currentApp = event.packageName
					}
				} else {
					val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
					// Before API 21, the package of the top activity in the first task from
					// getRunningTasks(1) is used.
					val runningTaskInfos = activityManager.getRunningTasks(1)
					if (!runningTaskInfos.isEmpty()) {
						val runningTaskInfo = runningTaskInfos[0]
						currentApp = runningTaskInfo.topActivity!!.packageName
					}
				}
			} catch (e: Exception) {
				Logger.tag(TAG).e(e)
			}
		} catch (e: Throwable) {
			// 其余异常直接忽略，返回已取得的包名
		}
		return currentApp
	}

	/**
	 * 使用getApplicationInfo方法，如果收到NameNotFoundException异常，则说明不存在
	 */
	fun isPackageInstalled(context: Context, packageName: String): Boolean {
		// An empty name returns false. Otherwise both lookups must succeed, and any Throwable from
		// either of them also yields false.
		return if (TextUtils.isEmpty(packageName)) {
			false
		} else try {
			(context.packageManager.getApplicationInfo(packageName, matchFlags) != null
					&& context.packageManager.getPackageInfo(packageName, 0) != null)
		} catch (e: Throwable) {
			false
		}
	}
}
