package app.notification

import android.app.NotificationManager
import android.content.Context
import app.util.NotificationChecker
import com.zm.libSettings.R
import notification.NotificationHelper

/** Posts a text notice (titled with the app's name) on the reminder channel. */
object NotificationSender {
    private var nextId = 1000

    fun send(context: Context?, text: String) {
        context ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationHelper.Builder(
            context, manager, NotificationChecker.reminderChannelId(),
            context.getString(R.string.project_name), R.drawable.push
        )
            .setContentTitle(context.getString(R.string.project_name))
            .setContentText(text)
            .setAutoCancel(true)
            .build()
            .notify(nextId++)
    }
}
