/*
 * Album record tied to a category id; distinction defaults to -1 when not supplied.
 */
package com.zm.module.walk.data

data class ClassifyAlbumsEntity(
    val id: Long,
    val category_id: Long,
    val cover_url: String,
    val album_tags: String,
    val album_title: String,
    val play_count: Long,
    val distinction: Int = -1
)
