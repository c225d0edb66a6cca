/*
 * Two actions, show and scheduleUpdate, with no arguments or return values.
 */
package sdk.badge.scheduler

interface BadgeScheduler {
    fun show()
    //设置一个定时广播
    fun scheduleUpdate()
}
