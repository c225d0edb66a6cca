/*
 * Plain holder for app days, level, image, tips and upgrade images.
 */
package com.zm.module.walk.data

data class ShoesActionEntity(
    val app_days: Int,
    val level: Int,
    val img: String,
    val tips: String,
    val upgrade: Boolean,
    val upgrade_img: List<String>
)
