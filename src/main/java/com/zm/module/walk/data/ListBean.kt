/*
 * Pair of mutable fields: a level2 rank id and its title.
 */
package com.zm.module.walk.data

data class ListBean(
    var level2_rank_id: Int,
    var level2_rank_title: String
)
