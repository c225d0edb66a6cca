/*
 * Builds the app's NotificationHelper on a single channel id, either as a promotional text
 * notification or, when isShowPromo is false, as one backed by the custom RemoteViews layout. Both
 * variants are non-auto-cancelling, minimum priority, service category and alert only once, and
 * both carry the project name as ticker.
 */
package notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

import com.zm.libSettings.R

object NotificationFactory {
    /**
     * 1 × 60 × 1000 = 60,000 milliseconds.
     */
    const val ONE_MINUTE_MILLIS = 1 * 60 * 1000L

    fun buildNotification(
        context: Context,
        contentIntent: PendingIntent,
        isShowPromo: Boolean
    ): NotificationHelper {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On API 26 and up, the channel's default importance governs how the notification is
        // shown, rather than the priority set here.
        if (isShowPromo) {
            return NotificationHelper.Builder(
                context, notificationManager,
                "kxyd_channel_red", context.getString(R.string.project_name), R.drawable.push
            )
                .setContentTitle("点我领福利~~~")
                .setContentText("热门活动等待你的参与，参与即送金币~")
                .setAutoCancel(false)
                .setContentIntent(contentIntent)
                .setCategory()
                .setTicker(context.getString(R.string.project_name))
                .setOngoing(false)
                .setPriority(Notification.PRIORITY_MIN)
                .setColor()
                .setOnlyAlertOnce(true).build()
        }
        // This branch sets no title or text; its content comes from the RemoteViews that
        // useRemoteViews attaches before build.
        return NotificationHelper.Builder(
            context,
            notificationManager,
            "kxyd_channel_red",
            context.getString(R.string.project_name),
            R.drawable.push
        )
            .setContentIntent(contentIntent)
            .setAutoCancel(false)
            .useRemoteViews()
            .setCategory()
            .setTicker(context.getString(R.string.project_name))
            .setOngoing(false)
            .setPriority(Notification.PRIORITY_MIN)
            .setColor()
            .setOnlyAlertOnce(true)
            .build()
    }
}
