/*
 * Sets a pair of exact alarms for each system notification from the repository: one broadcast to
 * SysNotifyReceiver marks the show start and one marks its end. Both times combine today's date
 * with the entity's time strings. initWoker fetches the list in a coroutine and passes each entity
 * to scheduleNotify, which builds both pending intents, turns the times into epoch millis and
 * hands them to setAlarm.
 */
package com.zm.module.walk.worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.SysNotifyReceiver
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.utils.AppUtils
import com.zm.base.BaseApplication
import entity.SysNotifyEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.SysNotifyRepository

class SysNotifyWorkerManager(val context: Context) {
    private var lastRunTime: Long = 0
    /**
     * Codes are offset by show_id, so show_id 5 uses 2005 for start and 3005 for end;
     * FLAG_CANCEL_CURRENT replaces an earlier intent with the same code.
     */
    private val startRequestCode = 2000
    private val endRequestCode = 3000

    private fun setAlarm(alarmManager: AlarmManager?, atTime: Long, pendingIntent: PendingIntent?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager?.setExact(AlarmManager.RTC_WAKEUP, atTime, pendingIntent)

        } else {
            // From Android M on, this variant lets the alarm fire even while the device is idle in
            // Doze.
            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                atTime,
                pendingIntent
            )
        }

    }

    // 安排定时任务
    private fun scheduleNotify(entity: SysNotifyEntity?) {
        val calendar = Calendar.getInstance() // 获取当前时间
        val day = calendar.get(Calendar.DAY_OF_MONTH) // 当前天
        val month = calendar.get(Calendar.MONTH) + 1 // 当前月（月份从0开始，所以加1）
        val year = calendar.get(Calendar.YEAR) // 当前年
        val now = "$year-$month-$day"

        //开始的广播
        val intentStart = Intent(context, SysNotifyReceiver::class.java)
        intentStart.putExtra("isStart", true)
        intentStart.putExtra("entity", Gson().toJson(entity))
        val pendingStartIntent = PendingIntent.getBroadcast(
            AppUtils.getApp(),
            startRequestCode + (entity?.show_id ?: 0),
            intentStart, PendingIntent.FLAG_CANCEL_CURRENT
        )
        val formatter = SimpleDateFormat("yyyy-M-d HH:mm:ss")
        // The single-letter M and d in the pattern match the unpadded date in now, and the entity
        // times must be in HH:mm:ss form.
        val startTime = (formatter.parse(now + " " + entity?.show_start_time).time)

        //结束的广播
        val intentEnd = Intent(context, SysNotifyReceiver::class.java)
        intentEnd.putExtra("isStart", false)
        // This is cleared only after the start intent was serialized, so only the end broadcast
        // lacks the background image.
        entity?.background_img=""
        intentEnd.putExtra("entity", Gson().toJson(entity))
        val pendingEndIntent = PendingIntent.getBroadcast(
            BaseApplication.app, endRequestCode + (entity?.show_id ?:0), intentEnd,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val endTime = (formatter.parse(now + " " + entity?.show_end_time).time)
        //非正常情况 开始不早于结束 提前返回
        if (startTime >= endTime) {
            return
        }

        // Example: with start 09:00 and end 10:00, at 09:30 the start alarm is set for now, and at
        // 08:00 it is set for 09:00. At 11:00 the start alarm is skipped and only the end alarm is
        // set.
        val currentTime = System.currentTimeMillis()
        // 如果当前时间在开始和结束之间 立马发开始的广播
        val startTimeNew = if (startTime <= currentTime && endTime >= currentTime) {
            System.currentTimeMillis()
        } else startTime

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (endTime >= currentTime) {
            setAlarm(alarmManager, startTimeNew, pendingStartIntent)
        }
        setAlarm(alarmManager, endTime, pendingEndIntent)
    }

    fun initWoker() {
        // Calls within 500 ms of the previous run are dropped, so quick repeated calls do not
        // schedule everything twice.
        if (System.currentTimeMillis() - lastRunTime < 500) {
            return
        }
        lastRunTime = System.currentTimeMillis()
        GlobalScope.launch {
            SysNotifyRepository.getNotifyList()?.forEach { scheduleNotify(it) }
        }
    }
}
