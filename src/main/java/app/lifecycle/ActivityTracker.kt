/*
 * Tracks activity lifecycle callbacks to signal foreground and background changes and to report
 * activity timing to Analytics. onActivityStarted and onActivityStopped keep a running count of
 * started activities and notify EventCenter when it crosses between zero and one. For activities
 * whose task matches the id last recorded from the launch activity, start times are stored by
 * class name, and the visible duration is reported on stop. Resumed and paused timestamps set from
 * outside are each reported once, the next time the launch activity resumes.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.analytics.Analytics
import app.launch.DebugLog
import app.launch.PackageHelper
import com.android.sdk.ent.component.LBaseApplication
import com.android.sdk.ent.events.EventCenter

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var startedActivityCount = 0
    /**
     * Holds the task id last seen on the launch activity and starts at -100 until one is recorded.
     */
    private var currentTaskId = -100

    fun setResumedTime(resumedTime: Long) {
        this.resumedTime = resumedTime
    }

    fun setPausedTime(pausedTime: Long) {
        this.pausedTime = pausedTime
    }

    private var resumedTime = 0L
    private var pausedTime = 0L
    /**
     * Keyed by class name, so instances of the same class share one entry and a later start
     * overwrites the earlier one. Entries are never removed.
     */
    private val activityStartTimes = HashMap<String, Long>()

    fun isCurrentTask(activity: Activity?): Boolean {
        if (activity == null) return false
        // Side effect: the launch activity updates the remembered task id before the comparison,
        // so it always counts as the current task.
        if (isTrackedActivity(activity)) {
            currentTaskId = activity.taskId
        }
        return activity.taskId == currentTaskId
    }

    fun isTrackedActivity(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }

        return activity::class.java.name == PackageHelper.getLaunchActivityName(LBaseApplication.getContext())
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        DebugLog.logInfo("onActivityCreated:${activity?.javaClass?.name}")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        DebugLog.logInfo("onActivityDestroyed:${activity?.javaClass?.name}")
    }

    override fun onActivityPaused(activity: Activity?) {
        DebugLog.logInfo("onActivityPaused:${activity?.javaClass?.name}")
    }

    override fun onActivityResumed(activity: Activity?) {
        DebugLog.logInfo("onActivityResumed:${activity?.javaClass?.name}")
        if (isTrackedActivity(activity)) {
            // resumedTime takes priority, so if both are set only the resume duration is reported
            // and pausedTime waits for a later resume. For example, a resumedTime set 1,500 ms
            // earlier reports 1500 and is then reset to 0, so it is reported only once.
            if (0L != resumedTime) {
                Analytics.trackResumeDuration(System.currentTimeMillis() - resumedTime)
                resumedTime = 0
            } else {
                if (0L != pausedTime) {
                    Analytics.trackPauseDuration(System.currentTimeMillis() - pausedTime)
                    pausedTime = 0
                }
            }
        }

    }

    override fun onActivityStarted(activity: Activity?) {
        DebugLog.logInfo("onActivityStarted:${activity?.javaClass?.name}")
        startedActivityCount++
        if (1 == startedActivityCount) {
            EventCenter.doBringtoFront()
        }
        if (isCurrentTask(activity)) {
            activity?.let {
                activityStartTimes[it.javaClass.name] = System.currentTimeMillis()
            }
            Analytics.setCurrentActivity(activity?.javaClass?.name ?: "")
        }
    }

    override fun onActivityStopped(activity: Activity?) {
        DebugLog.logInfo("onActivityStopped:${activity?.javaClass?.name}")
        // Pre-decrement: a count that reaches 0 here means no activity is started any more, so the
        // app is sent to the back.
        if (--startedActivityCount == 0) {
            EventCenter.doSendtoBack()
        }
        if (isCurrentTask(activity)) {
            // Stays 0 when no start time exists for this class, for example when the activity
            // started before its task matched the remembered id.
            var activityDuration = 0L
            activity?.let {
                if (activityStartTimes.containsKey(it.javaClass.name)) {
                    val startTime = activityStartTimes[it.javaClass.name]
                    startTime?.let {
                        activityDuration = System.currentTimeMillis() - it
                    }
                }
            }
            Analytics.trackActivityStop(activity?.javaClass?.name ?: "", activityDuration)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

    }

}
