/*
 * Holds one top carousel image with its album id and title; the strings default to empty but
 * accept null.
 */
package com.zm.module.walk.data

/**
 * 顶部轮播图数据类
 */
data class BannerEntity(
    val album_id: Long = 0,
    val album_title: String? = "",
    val img_url: String? = ""
) {
    /**
     * Wraps both strings in quotes, so a null one prints as 'null'.
     */
    override fun toString(): String {
        return "BannerEntity(album_id=$album_id, album_title='$album_title', img_url='$img_url')"
    }
}
