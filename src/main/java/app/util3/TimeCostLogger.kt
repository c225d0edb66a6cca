/*
 * Keeps named timestamps in a shared, insertion-ordered map and logs the gap between a key's start
 * entry and its paired next entry. startTiming records nothing.
 */
package app.util3

import android.util.Log

private val timers: MutableMap<String, Long> = LinkedHashMap()

/**
 * 开始计时（当前不做任何操作）
 * @param key 计时任务标识
 */
fun startTiming(key: String) {
}

/**
 * 结束计时，打印计时结果
 * @param key 计时任务标识
 */
private fun endTiming(key: String) {
    // The paired key keeps literal braces, so key load looks up {load}_next. Logging happens only
    // when both entries exist.
    if (timers.containsKey(key) && timers.containsKey("{$key}_next")) {
        val next = timers["{$key}_next"]!!
        val startTime = timers[key]!!
        val timeCost = next - startTime
        // Key and cost are joined with no separator, so start 100 and next 220 for key load log
        // load120.
        Log.d("${key}_TimeConsumingUtils", "$key$timeCost")
        timers.remove(key)
        timers.remove("{$key}_next")
    }
}
