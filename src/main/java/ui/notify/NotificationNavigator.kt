/*
 * Declares opening an activity by name and posting a numbered notification.
 */
package ui.notify

import android.content.Context

interface NotificationNavigator {

    fun openActivity(context: Context, activity: String)

    fun showNotification(
        context: Context,
        num: Int,
        icon: Int,
        activity: String
    )
}
