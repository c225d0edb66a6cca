/*
 * Holds one day's weather for a city; only air quality is numeric, while temperatures and other
 * readings stay strings.
 */
package com.zm.module.walk.data

data class TodayWeather(
    val air_quality: Int,
    val blood_sugar: String,
    val city: String,
    val cur_date_txt: String,
    val dress: String,
    val max_temperature: String,
    val min_temperature: String,
    val now_temperature: String,
    val ultraviolet_rays: String,
    val weather: String
)
