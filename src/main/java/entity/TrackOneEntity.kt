/*
 * Holds a single non-null play_url_64 string that defaults to empty when not supplied.
 */
package entity

data class TrackOneEntity(
        val play_url_64: String = ""
)
