package entity

//黄历
data class YellowCalendar(
    val should: String = "",//宜
    val avoid: String = ""//忌
)
