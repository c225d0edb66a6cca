/*
 * Saved entry tying a source album id and track id to its title, cover and play time.
 */
package com.zm.module.walk.data

data class CollectEntity(
    val id: Int,
    val album_title: String,
    val cover_url: String,
    val play_time: Int,
    val source_album_id: Long,
    val track_id: Long,
    val updated_at: String
)
