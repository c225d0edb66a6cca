/*
 * Keeps at most one running PeriodStrategy in this object and replaces it only when a new config
 * arrives with update set, or after the observed fragment is destroyed. One lifecycle observer,
 * reused across calls, refreshes the current strategy on ON_DESTROY and clears it, so the next
 * refresh call builds a fresh one.
 */
package com.zm.module.walk.operate.strategy

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.util3.Logger
import app.operate.check.OperateCheck
import app.operate.control.OperateScheduler
import com.zm.module.walk.data.OperateEntity
import timber.log.Timber

object OperateStrategy {
    private var currentStrategy: OperateScheduler? = null
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(owner: LifecycleOwner?) {
            Timber.tag("OperateDialog").d("strategy stop : $currentStrategy")
            currentStrategy?.refresh()
            currentStrategy = null
        }
    }

    fun refresh(
        config: List<OperateEntity>,
        fragment: Fragment,
        checker: OperateCheck,
        update: Boolean
    ) {
        val current = currentStrategy
        if (current != null) {
            // With update false, an existing strategy keeps running on its old config; for
            // example, a failed fetch posts false and changes nothing here.
            if (update) {
                current.refresh()
                // Cleared before construction so that, if building or starting the new strategy
                // throws, the stopped one is not left as current.
                currentStrategy = null
                val strategy = PeriodStrategy(config, fragment, checker)
                strategy.start()
                currentStrategy = strategy
            }
            Logger.tag("OperateDialog").log("update=$update")
        } else {
            val strategy = PeriodStrategy(config, fragment, checker)
            strategy.start()
            currentStrategy = strategy
        }
        // Removing before adding keeps the single observer registered only once on this fragment's
        // lifecycle across repeated calls.
        fragment.lifecycle.removeObserver(lifecycleObserver)
        fragment.lifecycle.addObserver(lifecycleObserver)
    }
}
