/*
 * Holds one activity carousel item with its link, sort order and start/end times; all fields are
 * non-null.
 */
package com.zm.module.walk.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *活动轮播图数据类
 */
data class ActivityEntity(
    val end_time: String,
    val id: Int,
    val img: String,
    val link: String,
    val name: String,
    val sort: Int,
    val start_time: String,
    val campaign_id: String
) : MultiItemEntity {
    /**
     * The view type is fixed at 0 for every instance.
     */
    override val itemType: Int get() = 0
}
