package sdk.badge

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner

import com.zm.sdk_badge.AutoUpdateReceiver
import com.zm.sdk_badge.LifecyclerChecker
import com.zm.sdk_badge.bean.BradgeConfig

import sdk.badge.scheduler.BadgeScheduler

import sdk.badge.notify.BrandANavigator
import sdk.badge.notify.BrandBNavigator
import ui.notify.NotificationNavigator

import java.util.Random

/**
 * Only the application context is stored (see init), never an activity.
 */
@SuppressLint("StaticFieldLeak")
object BadgeManager : BadgeScheduler {
    private var appContext: Context? = null
    private var activityName = ""

    private val TAG = "SDK_BADGE"


    private var notifyIcon = 0
    private var config: BradgeConfig? = null

    /**
     * Set to false once an alarm is queued. After that, scheduleUpdate does nothing for the rest
     * of the process.
     */
    private var canSchedule = true
    private fun createBadgeImpl(): NotificationNavigator? {
        if (BrandChecker.isBrandA()) {
            return BrandANavigator()
        } else if (BrandChecker.isBrandB()) {
            return BrandBNavigator()
        } else
            Log.i(TAG, "unsupport badge")
        return null
    }

    /**
     * Throws if init has not run, because appContext is still null.
     */
    override fun show() {
        showBadge(appContext!!)
    }

    override fun scheduleUpdate() {
        config?.let {
            if (!canSchedule) return
            val count = getRandomCount()
            if (count < 1) return
            // rate is compared with 0..999. For example, rate 250 passes for 251 of the 1000
            // values, and rate 999 or more always passes.
            val succ = it.rate >= Random().nextInt(1000)
            if (!succ) return
            val am = appContext?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Request code 0 with no flags returns any matching pending broadcast with its
            // original extras.
            val sender = PendingIntent.getBroadcast(
                appContext,
                0,
                Intent(appContext, AutoUpdateReceiver::class.java)
                    .apply {
                        putExtra("BRADGE_NUM", count)
                        putExtra("BRADGE_ICON", notifyIcon)
                        putExtra("BRADGE_ACTIVITY", activityName)
                    },
                0
            )
            // delay is in minutes, so 5 gives 300000 ms. The elapsed-realtime clock counts sleep,
            // and the alarm wakes the device.
            am.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + (it.delay * 60 * 1000),
                sender
            )
            canSchedule = false
        }
    }

    /**
     * Returns a value from min to max - 1, so min 1 and max 5 give 1 to 4. It returns 0 when max
     * is not above min or when there is no config.
     */
    fun getRandomCount(): Int {
        config?.let {
            val min: Int = it.min
            val max: Int = it.max
            val random = Random()
            val range: Int = max - min
            if (range < 1) return 0
            return min + random.nextInt(range)
        }
        return 0
    }

    fun showBadge(context: Context) {
        val i = createBadgeImpl()
        i?.openActivity(context, activityName)
    }


    fun init(context: Context, actvivity: String, bradgeConfig: BradgeConfig, notifyIcon: Int) {
        activityName = actvivity
        appContext = context.applicationContext
        this.notifyIcon = notifyIcon
        config = bradgeConfig
        ProcessLifecycleOwner.get().apply {
            lifecycle.addObserver(LifecyclerChecker(this@BadgeManager))
        }
    }


    /**
     * Counts below 1 show nothing.
     */
    fun updateBadge(context: Context, num: Int, icon: Int, activity: String) {
        if (num < 1) return
        var i = createBadgeImpl()
        i?.showNotification(
            context,
            num,
            icon,
            activity
        )
    }


}
