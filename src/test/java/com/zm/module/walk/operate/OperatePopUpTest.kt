package com.zm.module.walk.operate

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.fragment.router.FragmentRouter
import app.util3.DialogPoolManager
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.base.Kue
import com.zm.module.walk.R
import com.zm.module.walk.component.StackRoomFragment
import component.ExchangeDialog
import configs.Constants
import configs.files
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.util.Calendar

/**
 * The server's operation pop-ups on home, from the start (MainFragment loads them when the qid
 * changed, home shows them through the "main" dialog queue), and the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class OperatePopUpTest {
    private val server = AppHost.startServer()
    private lateinit var activity: FragmentActivity

    @Before
    fun freshInstall() {
        // the settings file and the dialog queues outlive a test's application in this JVM
        Kue.kue.files().edit().clear().commit()
        DialogPoolManager.remove("main")
    }

    @After
    fun close() {
        AppHost.close()
        server.setOperate(JsonArray())
    }

    private fun entry(id: Int, coin: Int, start: String, end: String, probability: Int) = JsonParser.parseString(
        """{"id":$id,"strategy_id":1,"dialog_type":1,"coin":$coin,"coin_id":$id,"page_url":"","close_rate":0,
           "dialog_img":"media/cover.png","dialog_probability":$probability,"flag":"","is_receive":0,
           "start_time":"$start","end_time":"$end"}"""
    )

    /** A start after the qid changed: MyApplication posts that change, home then loads the pop-ups. */
    private fun startHome(vararg entries: com.google.gson.JsonElement) {
        server.setOperate(JsonArray().apply { entries.forEach { add(it) } })
        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).post(true)
        activity = AppHost.launch() as FragmentActivity
        assertTrue("home", AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
    }

    private fun home(): StackRoomFragment? {
        fun find(fragments: List<Fragment>): StackRoomFragment? = fragments.firstNotNullOfOrNull {
            it as? StackRoomFragment ?: find(it.childFragmentManager.fragments)
        }
        return find(activity.supportFragmentManager.fragments)
    }

    private fun operateDialog() = home()?.childFragmentManager?.findFragmentByTag("OperateDialog")?.takeIf { it.isAdded } as OperateDialog?

    private fun coinDialog() = home()?.parentFragmentManager?.findFragmentByTag("NormalAdDialog")?.takeIf { it.isAdded } as ExchangeDialog?

    /** Taps the pop-up's picture (its action: the coin type asks the server for the coins) and reads the coin dialog. */
    private fun claim(): String {
        operateDialog()!!.requireView().findViewById<android.view.View>(R.id.ivOperate).performClick()
        assertTrue("coin dialog", AppHost.runUntil { coinDialog()?.view != null })
        return coinDialog()!!.requireView().findViewById<TextView>(R.id.tvCoin).text.toString()
    }

    @Test
    fun homeShowsThePopUpOnceAndItsCoinsAreGranted() {
        startHome(entry(1, 88, "00:00:00", "23:59:59", 100))
        assertTrue("pop-up", AppHost.runUntil { operateDialog()?.view != null })
        // shown once in this window, today, for this user
        val day = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        assertTrue(Kue.kue.files().getBoolean("operate_config_${Constants.currentUserId()}_${day}_00:00:00_23:59:59_showed", false))
        val before = server.coins(Constants.getUdi())

        assertEquals("恭喜获得88金币", claim())
        assertEquals(before + 88, server.coins(Constants.getUdi()))
        assertTrue(AppHost.runUntil { operateDialog() == null })

        // the pop-ups are loaded again (another qid change): the same window does not show it again
        LiveEventBus.get("key_myapplication_qid_change", Boolean::class.java).post(true)
        assertFalse(AppHost.runUntil(Duration.ofSeconds(5)) { operateDialog() != null })
    }

    @Test
    fun onlyAWindowHoldingNowAndAHitOfItsProbabilityShow() {
        startHome(
            entry(2, 7, "00:00:00", "00:00:01", 100), // its window has passed
            entry(3, 8, "00:00:00", "23:59:58", 0), // holds now, never drawn
            entry(4, 9, "00:00:01", "23:59:59", 100)
        )
        assertTrue("pop-up", AppHost.runUntil { operateDialog()?.view != null })
        assertEquals("恭喜获得9金币", claim())
        assertFalse(AppHost.runUntil(Duration.ofSeconds(4)) { operateDialog() != null })
    }
}
