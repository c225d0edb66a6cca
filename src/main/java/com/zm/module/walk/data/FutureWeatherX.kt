/*
 * One weather entry; both temperatures are kept as strings beside the weather text and week label.
 */
package com.zm.module.walk.data

data class FutureWeatherX(
    val max_temperature: String,
    val min_temperature: String,
    val weather: String,
    val week: String
)
