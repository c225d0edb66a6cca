/*
 * Pairs a first-level ranking's id and title with its second-level rankings.
 */
package com.zm.module.walk.data

data class RankTypeOriginBean(
    var level1_rank_id: Int,
    var level1_rank_title: String,
    var level2_ranks: List<ListBean>
)
