package notification

import android.content.Context
import calendar.CalendarReminderUtils

/**
 * The reminder handlers' name for clearing a reminder: before they add a reminder's calendar events
 * anew, show(context, title) removes the events an earlier call left under [title].
 */
object Notifier {
    val instance: Notifier get() = this

    fun show(context: Context?, title: String) = CalendarReminderUtils.deleteCalendarEvent(context, title)
}
