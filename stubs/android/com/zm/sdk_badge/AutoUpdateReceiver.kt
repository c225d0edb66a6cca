/*
 * Stand-in for the maker's badge SDK (com.zm.sdk_badge and the rest of sdk.badge, not part of this project's sources): the alarm's receiver, which shows the badge count the alarm carries, and the
 * observer that schedules it when the app goes to the background.
 */
package com.zm.sdk_badge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import sdk.badge.BadgeManager
import sdk.badge.scheduler.BadgeScheduler

class AutoUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BadgeManager.updateBadge(
            context, intent.getIntExtra("BRADGE_NUM", 0), intent.getIntExtra("BRADGE_ICON", 0),
            intent.getStringExtra("BRADGE_ACTIVITY") ?: ""
        )
    }
}

class LifecyclerChecker(private val scheduler: BadgeScheduler) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) = scheduler.scheduleUpdate()
}
