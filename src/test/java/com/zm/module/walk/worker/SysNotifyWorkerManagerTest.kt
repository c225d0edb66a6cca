/*
 * Robolectric checks of the alarms that are scheduled from the server's notices. Each alarm's
 * PendingIntent carries the notice as Gson JSON under "entity" and an "isStart" flag, and the
 * helpers below read both back from the shadowed intent. One test goes through the launched app
 * and fires a start alarm so that its receiver posts a notification. The other calls
 * SysNotifyWorkerManager directly and checks each alarm's trigger time against today's window.
 */
package com.zm.module.walk.worker

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.fragment.router.FragmentRouter
import com.google.gson.Gson
import entity.SysNotifyEntity
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SysNotifyWorkerManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the alarm shadow as it is at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun ShadowAlarmManager.ScheduledAlarm.entity() =
        Gson().fromJson(shadowOf(operation).savedIntent.getStringExtra("entity"), SysNotifyEntity::class.java)

    /**
     * The flag defaults to false, so an alarm without the extra counts as an end alarm.
     */
    private fun ShadowAlarmManager.ScheduledAlarm.isStart() = shadowOf(operation).savedIntent.getBooleanExtra("isStart", false)

    @Test
    fun homeSetsTheAlarmOfTheServersNoticeAndTheReceiverShowsIt() {
        AppHost.launch()
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" && alarms.scheduledAlarms.isNotEmpty() })
        // Taking a start alarm matters: firing an end alarm is not what should post the notice.
        val start = alarms.scheduledAlarms.first { it.isStart() }
        alarms.fireAlarm(start)
        // Firing only sends the PendingIntent. Idling the main looper lets the receiver run before
        // the notification is read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(10010)
        assertEquals("点我领福利~~~", shown.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun theAlarmsFollowEachNoticesWindowOfToday() {
        // No activity is launched here. The worker is started on its own and fetches notices from
        // the class's server.
        SysNotifyWorkerManager(app).initWoker()
        assertTrue(AppHost.runUntil { alarms.scheduledAlarms.size >= 2 })
        // Local midnight of today, in milliseconds. The window bounds below are offsets from it.
        val day = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        // notice 11 shows all day: it starts now (or at midnight) and ends at 23:59:59 today
        val notice = alarms.scheduledAlarms.filter { it.entity().show_id == 11 }
        assertEquals(2, notice.size)
        // (24 × 3600 − 1) s = 86 399 s, so the end alarm falls 86 399 000 ms after midnight.
        assertEquals(day + (24 * 3600 - 1) * 1000L, notice.first { !it.isStart() }.triggerAtTime)
        // The start alarm may be earlier than now, but it must lie in [midnight, midnight + 86 400
        // 000 ms).
        assertTrue(notice.first { it.isStart() }.triggerAtTime in day until day + 24 * 3600 * 1000L)
        // notice 12 ends before it starts (22:00 to 08:00): no alarm
        assertTrue(alarms.scheduledAlarms.none { it.entity().show_id == 12 })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // AppHost.startServer returns the server that is already running, if there is one. It
            // also sets the backend property to that server, so it must run before the app makes
            // any request.
            AppHost.startServer()
        }
    }
}
