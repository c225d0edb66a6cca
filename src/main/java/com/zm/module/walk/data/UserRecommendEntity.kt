/*
 * Pairs a number with a list of ClassifyAlbumsEntity items; nothing here ties the two together.
 */
package com.zm.module.walk.data

data class UserRecommendEntity(
    val number: Int,
    val list: List<ClassifyAlbumsEntity>
)
