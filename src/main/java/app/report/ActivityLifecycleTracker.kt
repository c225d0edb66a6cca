/*
 * Watches every activity's lifecycle to detect a return from background and, after a long enough
 * absence, routes the app back to a splash screen. onActivityPaused stamps the time a BaseActivity
 * went away, and onActivityResumed compares it with timeoutMs to decide on a hot start. That
 * routine also picks between two splash paths and resumes any WebView in the window. Separately, a
 * notification receiver is registered when one specific activity class is created and unregistered
 * when it is destroyed. currentActivity follows the latest created or resumed activity and is
 * cleared on pause.
 */
package app.report

import android.app.Activity
import android.app.Application
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import app.SysNotifyReceiver
import app.fragment.router.FragmentRouter
import app.util3.Logger as TagLogger
import app.util3.Logger
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseActivity
import com.zm.base.router.Animations
import com.zm.base.util.ToastUtils
import configs.Constants
import utils.ReportUtils

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var notifyReceiver: SysNotifyReceiver? = null
    var currentActivity: Activity? = null
    /**
     * Time in ms when the last BaseActivity paused; 0 means no hot-start timer is running. It is
     * written on pause and read on resume.
     */
    var backgroundStamp = 0L
    /**
     * Milliseconds in background before a resume counts as a hot start; also the window after the
     * stored last start time in which resume handling is skipped.
     */
    val timeoutMs = 30000

    /**
     * Depth-first search that returns the first WebView in child order, descending into nested
     * ViewGroups before later siblings; returns null if there is none.
     */
    private fun findWebView(viewGroup: ViewGroup): WebView? {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is WebView) return view
            if (view is ViewGroup) {
                val result = findWebView(view)
                if (result != null) return result
            }
        }
        return null
    }

    /**
     * Resumes the first WebView under the window's decor view, including its timers; when none is
     * found it only logs null.
     */
    private fun Activity?.fixWebView() {
        (this?.window?.decorView as? ViewGroup)?.let {
            findWebView(it).apply {
                Logger.withTag("fixWebView").info("fixWebView = $this")
                this?.onResume()
                this?.resumeTimers()
            }
        }

    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        TagLogger.tag("Tag260").d("onActivityCreated :$activity")
        currentActivity = activity
        // The receiver is registered only for the activity with this class name, and
        // onActivityDestroyed unregisters it for the same name.
        if (activity != null && activity.componentName?.className == "com.ys.peaswalk.activity.MainActivity") {
            notifyReceiver = SysNotifyReceiver()
            activity.registerReceiver(notifyReceiver, IntentFilter().apply {
                addAction("sysNotifyReceiver")
            })
        }
    }

    override fun onActivityStarted(activity: Activity?) {
        TagLogger.tag("Tag260").d("onActivityStarted :$activity")
    }

    override fun onActivityResumed(activity: Activity?) {
        currentActivity = activity
        MobclickAgent.onResume(activity)
        // Within timeoutMs of the stored last start time, everything below is skipped, including
        // the WebView resume and the hot-start check.
        if (System.currentTimeMillis() - Constants.store.getLastStartTime() < timeoutMs) return
        Logger.withTag("Tag260").info("onActivityResumed $activity，backgroundStamp=$backgroundStamp")
        activity.fixWebView()
        // Activities whose local class name contains this text leave backgroundStamp unchanged, so
        // passing through them neither starts nor cancels the hot-start timer.
        if (activity?.localClassName?.contains("com.android.sdk") == true) return
        // Any other activity that is not a BaseActivity clears the stamp, so returning to it never
        // triggers a hot start.
        if (activity !is BaseActivity) {
            backgroundStamp = 0
            return
        }
        // Example: paused at 100000 and resumed at 135000 gives 35000 ≥ 30000, so the splash route
        // is shown; resumed at 120000, it is not.
        if (backgroundStamp != 0L && System.currentTimeMillis() - backgroundStamp >= timeoutMs) {
            //热启动

            BaseActivity.context?.apply {
                // The path stays /app/splash when the app is already there; otherwise the ad
                // splash is used, unless a pending notification path exists or the store reports
                // blocked.
                var path = if (FragmentRouter.currentLocation == "/app/splash") "/app/splash"
                else "/app/splashAd"
                if (SysNotifyReceiver.getCurrentPath().isNotEmpty()) {
                    path = "/app/splash"
                }
                if (path == "/app/splashAd" && Constants.store.isBlocked()) {
                    path = "/app/splash"
                }
                ReportUtils.reportUiEvent()
                Logger.withTag("HotStartTag").info("currentLocation= :${FragmentRouter.currentLocation},count=${this.supportFragmentManager.backStackEntryCount},delayPath=${SysNotifyReceiver.getCurrentPath()},path :$path,PUSH_DELAY_ROUTER=${SysNotifyReceiver.getCurrentPath()}")
                // Off the splash routes, the splash is pushed on top with isHotstartBack and
                // currentLocation is not updated; daily-alive is reported afterwards.
                if (FragmentRouter.currentLocation != "/app/splash" && FragmentRouter.currentLocation != "/app/splashAd") FragmentRouter.navigate(
                    path,
                    mapOf("isHotstartBack" to true),
                    Animations.DEFAULT,
                    changeCurrentLocation = false
                ).run {
                    ReportUtils.reportDailyAlive()
                }
                else {
                    // Already on a splash route: every back-stack entry is popped first, so the
                    // new splash fragment alone replaces the content root.
                    repeat(this.supportFragmentManager.backStackEntryCount) {
                        this.supportFragmentManager.popBackStackImmediate()
                    }
                    FragmentRouter.createFragment(path)?.let {
                        this.supportFragmentManager.beginTransaction().apply {
                            replace(android.R.id.content, it)
                            commit()
                            FragmentRouter.currentLocation = path
                        }
                    } ?: run {
                        ToastUtils.toast("参数错误 ：$path")
                    }
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity?) {
        MobclickAgent.onPause(activity)
        currentActivity = null
        Logger.withTag("Tag260").info("onActivityPaused $activity，backgroundStamp=$backgroundStamp")
        if (activity?.localClassName?.contains("com.android.sdk") == true) return
        if (activity !is BaseActivity) {
            backgroundStamp = 0
            return
        }
        // The stamp is taken at pause, so the elapsed time measured at resume covers the whole
        // background period.
        backgroundStamp = System.currentTimeMillis()
    }

    override fun onActivityStopped(activity: Activity?) {
        TagLogger.tag("Tag260").d("onActivityStopped :$activity，backgroundStamp=$backgroundStamp")
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        TagLogger.tag("Tag260").d("onActivitySaveInstanceState :$activity")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        TagLogger.tag("Tag260").d("onActivityDestroyed :$activity")
        if (activity != null && activity.componentName?.className == "com.ys.peaswalk.activity.MainActivity") {
            notifyReceiver?.let { activity.unregisterReceiver(it) }
        }
    }

}
