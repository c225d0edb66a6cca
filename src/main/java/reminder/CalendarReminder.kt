package reminder

import android.content.Context
import calendar.CalendarReminderUtils

/** The calendar reminders, by the names the X5 page's helper calls them. */
object CalendarReminder {
    fun addEvent(context: Context?, title: String, description: String, startMillis: Long, remindMinutes: Int) =
        CalendarReminderUtils.addCalendarEvent(context, title, description, startMillis, remindMinutes)
}
