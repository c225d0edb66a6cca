package entity

/**
 * The partner-platform promotion shown over the chapter list and the player: is_show 1 shows it.
 */
data class XmlyConfigEntity(val is_show: Int, val promote_text: String?, val promote_url: String?)
