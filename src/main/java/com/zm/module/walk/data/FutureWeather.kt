/*
 * Pairs one TodayWeather with a list of FutureWeatherX entries.
 */
package com.zm.module.walk.data

data class FutureWeather(
    val future_weather: List<FutureWeatherX>,
    val today_weather: TodayWeather
)
