package com.zm.module.task.component

import android.content.Context
import app.notification.NotificationSender
import com.zm.base.util.ToastUtils
import com.zm.module.task.R
import org.json.JSONObject

/** The red-packet-rain reminder the page asks for: a calendar event on day f (今日, 明日) at f1 (HH:mm:ss). */
object Calendars {
    fun insertCalendar(context: Context, data: Any?) {
        val json = JSONObject(data.toString())
        val day = json.optString("f")
        val time = json.optString("f1")
        if (day.isEmpty() || time.isEmpty() || day == "null" || time == "null") return
        NotificationSender.send(context, "【" + context.getString(R.string.project_name) + "】超级红包雨，瓜分100万，每天整点不间断！")
        WVJBWebViewHelper.startRedPacketRainReminder(day, time)
        ToastUtils.toast("开启红包雨提醒成功")
    }
}
