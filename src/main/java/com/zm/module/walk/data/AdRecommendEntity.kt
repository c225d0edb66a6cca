/*
 * Wraps an optional ad view as a recommendation list item.
 */
package com.zm.module.walk.data

import android.view.View

/**
 * 为你推荐的广告数据类
 */
data class AdRecommendEntity(
    var adView: View? = null
) : BaseRecommendEntity() {
    /**
     * The view type is always 1.
     */
    override val itemType: Int get() = 1
}
