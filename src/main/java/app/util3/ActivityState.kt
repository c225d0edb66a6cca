/*
 * Reports whether an activity is non-null and its lifecycle has reached at least the RESUMED
 * state.
 */
package app.util3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

object ActivityState {
    fun isResumed(activity: FragmentActivity?): Boolean {
        return activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

}
