/*
 * Record where dialog_type, dialog_probability, page_url, is_receive, start_time and end_time can
 * be changed; the start and end times are kept as plain strings.
 */
package com.zm.module.walk.data

data class OperateEntity(
    val coin: Int,
    var dialog_type: Int,
    var page_url: String,
    val strategy_id: Int,
    val close_rate: Int,
    val dialog_img: String,
    var dialog_probability: Int,
    val flag: String,
    val id: Int,
    val coin_id: Int,
    var is_receive: Int,
    var end_time: String,
    var start_time: String
)
