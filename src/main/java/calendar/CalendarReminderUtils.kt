/*
 * Writes the app's reminders into the system calendar through the content resolver.
 * addCalendarEvent first gets the app's calendar id from calendarId, which finds the calendar by
 * account name or inserts a new one. It then inserts the event and a reminder row that points at
 * that event. refreshCalendarEvent deletes a title's events before adding the next day's, so a
 * daily call leaves one upcoming event per title.
 */
package calendar

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.Calendar
import java.util.TimeZone

/**
 * The app's reminders in the device calendar: events on an app-owned local calendar (made on first use), each
 * with a reminder some minutes before it.
 */
object CalendarReminderUtils {
    private const val ACCOUNT_NAME = "yanlanyuny"
    private const val CALENDAR_NAME = "yanlanyuny_reminder"

    /**
     * Returns the id of the first calendar whose account name is ACCOUNT_NAME, and creates that
     * calendar when the query finds none. It returns null when the insert gives no row or the row
     * id is not a number.
     */
    private fun calendarId(context: Context): Long? {
        // The return inside use leaves calendarId with the found id while use still closes the
        // cursor; a null cursor falls through to creating the calendar.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ?", arrayOf(ACCOUNT_NAME), null
        )?.use { if (it.moveToFirst()) return it.getLong(0) }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }
        // The provider takes new calendars only from a sync adapter, so the insert names itself
        // one and repeats the account name and type as query parameters.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // The new row's id is the last path segment of the returned URI; a URI ending in /7 gives
        // 7.
        return context.contentResolver.insert(uri, values)?.lastPathSegment?.toLongOrNull()
    }

    /** Adds an event [title] at [startMillis] (an hour long) with a reminder [remindMinutes] before. */
    fun addCalendarEvent(context: Context?, title: String, description: String, startMillis: Long, remindMinutes: Int): Boolean {
        context ?: return false
        // Only a SecurityException, as when calendar permission is missing, becomes false; any
        // other exception reaches the caller.
        return try {
            val id = calendarId(context) ?: return false
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, id)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
                put(CalendarContract.Events.DTSTART, startMillis)
                put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val eventId = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
                ?.lastPathSegment?.toLongOrNull() ?: return false
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, remindMinutes)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            // True only once the reminder row is in; if that insert fails, the event already
            // written stays, with no reminder.
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
        } catch (e: SecurityException) {
            false
        }
    }

    /** Removes every event named [title]. */
    fun deleteCalendarEvent(context: Context?, title: String): Int {
        context ?: return 0
        return try {
            // The selection matches on title alone, with no calendar id, and the number of deleted
            // rows is returned.
            context.contentResolver.delete(
                CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(title)
            )
        } catch (e: SecurityException) {
            0
        }
    }

    /** Keeps [title]'s daily reminder going: its old events go, and one tomorrow at [hour]:30 is added. */
    fun refreshCalendarEvent(context: Context?, title: String, hour: Int): Boolean {
        // Deleting first keeps repeated calls from piling up events; the count is ignored, so the
        // add goes ahead either way.
        deleteCalendarEvent(context, title)
        // With hour 9, this gives the next day at 09:30:00 in the default time zone, whatever the
        // time is now, and the 10-minute reminder fires at 09:20.
        val date = Calendar.getInstance().apply {
            add(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0)
        }
        return addCalendarEvent(context, title, title, date.timeInMillis, 10)
    }
}
