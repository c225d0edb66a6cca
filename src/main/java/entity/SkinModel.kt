/*
 * Holds one skin entry's name, URL, OS, md5 and start/end times, each nullable with an empty or
 * zero default.
 */
package entity

data class SkinModel(
        val id: Int? = 0,
        val skin_name: String? = "",
        val skin_url: String? = "",
        val os: String? = "",
        val md5: String? = "",
        val start_time: Long? = 0L,
        val end_time: Long? = 0L
)
