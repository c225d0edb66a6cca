package calendar

/** The calendar reminders, by the name the game page's helper calls them. */
typealias CalendarHelper = CalendarReminderUtils
