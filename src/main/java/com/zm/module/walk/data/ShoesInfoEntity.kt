package com.zm.module.walk.data

/**
 * Every field is non-null and has no default, so each value must be supplied when constructing.
 */
data class ShoesInfoEntity(
    val app_days: Int,           // 应用使用天数
    val current_level: Int,      // 当前等级
    val img: String,             // 图片
    val is_upgrade: Boolean,     // 是否升级
    val reward_count: Int,       // 奖励计数
    val shoes_days: Int          // 鞋子使用天数
)
