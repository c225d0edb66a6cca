/*
 * Decides whether a fragment may show operate content now. The fragment must be attached, resumed
 * and visible, its activity must be resumed, and its parent fragment must be visible. Each tested
 * condition is logged under the OperateChecker tag.
 */
package app.operate.check

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import app.util3.Checker

import timber.log.Timber

class FragmentOperateChecker(private val fragment: Fragment) : OperateCheck, Checker {
    /**
     * Logs the value and returns it unchanged, so it fits inside the condition chain.
     */
    private fun Boolean.logCondition(key: String): Boolean {
        Timber.tag("OperateChecker").d("$key = $this")
        return this
    }

    override fun check(): Boolean {
        // Since && short-circuits, logging stops at the first false condition; a fragment with no
        // parent always fails.
        val result = (fragment
                .activity != null)
                .logCondition("activity")
                && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                .logCondition("currentState")
                && (fragment
                .activity
                ?.lifecycle
                ?.currentState
                ?.isAtLeast(Lifecycle.State.RESUMED) == true)
                .logCondition("activity currentState")
                && fragment.isVisible
                .logCondition("isVisible")
                && (fragment
                .parentFragment
                ?.isVisible == true)
                .logCondition("parentFragment isVisible")
        Timber.tag("OperateChecker").d("--------------------log over ---------------")
        return result
    }
}
