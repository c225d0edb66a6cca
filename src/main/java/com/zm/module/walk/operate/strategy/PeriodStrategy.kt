/*
 * Shows an operation entity whenever the current time of day falls inside its start–end window.
 * start launches a coroutine loop that wakes every second and turns the clock into seconds since
 * midnight. The loop ends once that is past the latest end time. Otherwise it shows each
 * unreceived entity whose window holds the current time, gated by checker.check(). It then waits,
 * checking every 5 seconds, for the nearest window still ahead, or stops when none remains. All
 * comparisons use seconds of the day parsed from "HH:mm:ss" text.
 */
package com.zm.module.walk.operate.strategy

import androidx.fragment.app.Fragment
import app.operate.check.OperateCheck
import app.util3.Logger
import com.zm.module.walk.data.OperateEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PeriodStrategy(
    config: List<OperateEntity>,
    fragment: Fragment,
    checker: OperateCheck
) : AbstractStrategy() {

    private val entities: List<OperateEntity> = config

    private var fragment: Fragment = fragment

    private val checker: OperateCheck = checker

    //时间
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())


    /**
     * Seconds since local midnight, e.g. 13:05:20 gives 13*3600 + 5*60 + 20 = 47120.
     */
    private fun computeNowSeconds(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(
            Calendar.SECOND
        )
    }

    /**
     * Both bounds are inclusive: for 08:00:00–09:00:00, both 28800 and 32400 count as inside.
     */
    private fun isInPeriod(seconds: Int, target: OperateEntity): Boolean {
        val startTime = parseTimeOfDay(target.start_time)
        val endTime = parseTimeOfDay(target.end_time)
        return startTime <= seconds && endTime >= seconds
    }

    /**
     * Parses "HH:mm:ss" with timeFormat and reduces it to seconds of the day, using the same
     * arithmetic as computeNowSeconds. Text that does not match makes parse throw ParseException.
     */
    private fun parseTimeOfDay(endTime: String): Int {
        val calendar = Calendar.getInstance()
        val date = timeFormat.parse(endTime)
        calendar.time = date
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(
            Calendar.SECOND
        )
    }

    override fun start() {
        launch {
            while (isActive && !isStopped) {
                delay(1000)
                //当前时间转换为当天的秒数
                val currentTime = computeNowSeconds()
                Logger.LOG_TAG_HOLDER.forTag("OperateDialog").log(Thread.currentThread().name)
                // The entity with the latest end time decides whether any window can still occur
                // today.
                val last = entities.maxByOrNull { parseTimeOfDay(it.end_time) }
                if (last != null) {
                    //获取列表中结束时间最大值
                    val endTime = parseTimeOfDay(last.end_time)
                    // Once now is past every end time, pending waits are cleared and the coroutine
                    // returns without calling stop.
                    if (currentTime > endTime) {
                        Logger.LOG_TAG_HOLDER.forTag("OperateDialog")
                            .log("当前时间 $currentTime 比最大结束时间 ${last.end_time} 大，不弹窗")
                        clearPending()
                        return@launch
                    }
                }
               // Entities with is_receive == 1 are skipped, and the rest are ordered by start time
               // so open windows are handled earliest first.
               val filter = this@PeriodStrategy.entities.sortedWith(StartTimeComparator()).filter { entity ->
                    entity.is_receive != 1
                }
                filter.forEach { entity ->
                    //查询是否在时间段里
                    if (isInPeriod(currentTime, entity)) {
                        Logger.LOG_TAG_HOLDER.forTag("OperateDialog")
                            .log("当前时间 $currentTime 在 ${entity.start_time}-${entity.end_time}时间段内弹窗")
                        // The lambda returns false only when the checker refuses or the coroutine
                        // is inactive. When stopped it returns true without showing.
                        awaitForShow(this) {
                            var executed = true
                            if (!isStopped){
                                if (checker.check() && isActive){
                                    show(fragment, entity)
                                } else {
                                    executed = false
                                }
                            }
                            executed
                        }
                    }
                }
                //获取开始时间大于当前时间的最小值 列表以开始时间排序
                val cycle = filter.filter { computeNowSeconds() < parseTimeOfDay(it.start_time) && computeNowSeconds() < parseTimeOfDay(it.end_time) }
                val entity = cycle.minByOrNull { parseTimeOfDay(it.start_time) }
                if (entity != null) {
                    //继续循环下去,每5秒检测一次
                    awaitForShow(this, delay =  5 * 1000L) {
                        Logger.LOG_TAG_HOLDER.forTag("OperateDialog")
                            .log("在${entity.start_time}-${entity.end_time}循环")

                        var executed = false
                        val nowSeconds = computeNowSeconds()
                        if (nowSeconds >= parseTimeOfDay(entity.start_time)) {
                            if (!isStopped) {
                                if (!checker.check() || !isActive) {
                                    return@awaitForShow false
                                }
                                //执行
                                clearPending()
                                show(fragment, entity)
                            }
                            executed = true
                        }
                        executed
                    }

                } else {
                    // No window remains ahead, so the strategy stops itself, and any Throwable
                    // from stop is swallowed.
                    try {
                        Logger.LOG_TAG_HOLDER.forTag("OperateDialog").log("没有需要等待的时间段")
                        stop()
                        return@launch
                    } catch (throwable: Throwable) {

                    }
                }
            }
        }
    }


    //时间从小到大排序
    private inner class StartTimeComparator : Comparator<OperateEntity> {
        /**
         * Orders by start seconds ascending, e.g. "07:00:00" (25200) sorts before "09:30:00"
         * (34200).
         */
        override fun compare(o1: OperateEntity, o2: OperateEntity): Int {
            return compareValues(parseTimeOfDay(o1.start_time), parseTimeOfDay(o2.start_time))
        }
    }


}
