package app.lifecycle.tracker

import android.app.Activity
import com.zm.base.util.ActivityStack

/**
 * The app's activity stack (com.zm.base.util.ActivityStack) under the name the activity tracker
 * calls when an activity is destroyed.
 */
class ActivityStageManager private constructor() {

    companion object {
        private val manager = ActivityStageManager()

        fun getInstance(): ActivityStageManager = manager
    }

    /** Takes the activity off the stack without finishing it. */
    fun removeActivity(activity: Activity?) {
        activity?.let { ActivityStack.getInstance().removeActivity(it) }
    }

    /** Takes the activity off the stack, finishing it if it is still there. */
    fun clearActivityStage(activity: Activity?) {
        activity?.let { ActivityStack.getInstance().finishActivity(it) }
    }
}
