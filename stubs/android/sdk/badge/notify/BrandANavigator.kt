/*
 * Stand-in for the maker's badge SDK (com.zm.sdk_badge and the rest of sdk.badge, not part of this project's sources): the launcher badges of the two phone brands it supports. Both show the count
 * on a notification that opens the named activity; the brand launchers' own badge calls are not
 * rebuilt.
 */
package sdk.badge.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import ui.notify.NotificationNavigator

open class BrandANavigator : NotificationNavigator {
    override fun openActivity(context: Context, activity: String) {
        context.startActivity(Intent().setClassName(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun showNotification(context: Context, num: Int, icon: Int, activity: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("badge", "badge", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = PendingIntent.getActivity(
            context, 0, Intent().setClassName(context, activity), PendingIntent.FLAG_IMMUTABLE
        )
        manager.notify(
            20000, NotificationCompat.Builder(context, "badge").setSmallIcon(icon).setNumber(num)
                .setContentIntent(open).setAutoCancel(true).build()
        )
    }
}

class BrandBNavigator : BrandANavigator()
