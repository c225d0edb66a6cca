/*
 * Category record whose isSelected flag, default false, also counts in generated equals.
 */
package com.zm.module.walk.data

data class InfoCategoryEntity (
    val category_name: String,
    val id: Int,
    val icon_url: String,
    var isSelected: Boolean = false)
