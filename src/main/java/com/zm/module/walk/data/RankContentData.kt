/*
 * Holds one album entry of a ranking list, with every field defaulted so an empty instance can be
 * built. As a MultiItemEntity, it lets a multi-type list adapter choose a layout through itemType.
 */
package com.zm.module.walk.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * With all defaults, RankContentData() has id 0 and so takes view type 0.
 */
data class RankContentData(
    val id: Int = 0,
    val source: Int = 0,
    val source_album_id: Int = 0,
    val category_id: Int = 0,
    val album_title: String = "",
    val album_tags: String = "",
    val album_intro: String = "",
    val cover_url: String = "",
    val play_count: Long = 0,
    val favorite_count: Int = 0,
    val share_count: Int = 0,
    val include_track_count: Int = 0,
    val is_finished: Int = 0,
    val last_grap_all_tracks_time: String = "",
    val updated_at: String = "",
    val created_at: String = ""
) : Serializable, MultiItemEntity {
    // An entry without an id uses view type 0, every other entry view type 1
    override val itemType: Int get() = if (id == 0) 0 else
        1
}
