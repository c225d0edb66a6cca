package entity

//日历
data class CalendarEntity(
    val yellow_calendar: YellowCalendar? = null,
    val icon_conf: List<IconConfig>? = null
)
