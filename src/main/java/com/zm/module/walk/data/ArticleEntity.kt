/*
 * Holds an article's cover, title and play count for a multi-type list.
 */
package com.zm.module.walk.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 文章数据类
 */
data class ArticleEntity(
    var cover: String,
    var title: String,
    var playCount: Int,
    var type: Int = 1
) : MultiItemEntity {
    /**
     * The view type is read from the mutable type field on each access, so it defaults to 1.
     */
    override val itemType: Int get() = type
}
