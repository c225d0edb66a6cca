/*
 * Holds one system notification's images, text, h5 link, coin values and show times, extending
 * BaseEntity.
 */
package entity

/**
 * Only background_img and the show times are var, so they can be reassigned after construction; no
 * field has a default.
 */
data class SysNotifyEntity
(
        var background_img: String?,
        val desc: String?,
        val footer_icon: String?,
        val header_icon: String?,
        val id: Int?,
        var show_end_time: String?,
        val show_id: Int?,
        var show_start_time: String?,
        val subject: String?,
        val h5_url: String?,
        val max_coin: Int?,
        val min_coin: Int?,
        val coin: Int?,
        val ad_type: Int?
) : BaseEntity()
