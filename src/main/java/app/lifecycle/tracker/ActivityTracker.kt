/*
 * Records activities through lifecycle callbacks once registered with an Application.
 * createdActivities keeps created activities in creation order and drops each one on destroy.
 * Destruction also tells ActivityStageManager to remove that activity and clear its stage.
 * resumedActivity holds whichever activity is currently resumed.
 */
package app.lifecycle.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    var resumedActivity: Activity? = null
    var activities: List<Activity> = ArrayList()

    var createdActivities: MutableList<Activity?> = ArrayList()

    /**
     * Gives the most recently created activity still alive, or null when the list is empty:
     * lastIndex is then -1, which getOrNull turns into null instead of throwing.
     */
    val topActivity: Activity?
        get() =
            createdActivities.getOrNull(createdActivities.lastIndex)

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        createdActivities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity?) {
        createdActivities.remove(activity)
        ActivityStageManager.getInstance().removeActivity(activity)
        ActivityStageManager.getInstance().clearActivityStage(activity)
    }

    override fun onActivityPaused(activity: Activity?) {
        // Cleared on pause, so it stays null between one activity pausing and the next one
        // resuming.
        resumedActivity = null
    }

    override fun onActivityResumed(activity: Activity?) {
        resumedActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity?) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity?) {
        // do nothing
    }
}
