package app.notification

import android.content.Context
import calendar.CalendarReminderUtils

/**
 * The game page's reminder handlers' name for clearing a reminder: before they add a reminder's calendar
 * events anew, send(context, title) removes the events an earlier call left under [title].
 */
object NotificationSender {
    fun send(context: Context?, text: String) {
        CalendarReminderUtils.deleteCalendarEvent(context, text)
    }
}
