/*
 * Holds a mutable category entry with a checked flag; every field has a default.
 */
package com.zm.module.walk.data

data class CategoryData(
        var name: String = "",
        var id: Int = 0,
        var checked: Boolean = false)
