/*
 * Category record pairing a display name and icon string with its id.
 */
package com.zm.module.walk.data

data class ClassifyEntity(val category_name: String, val icon: String, val id: Long)
