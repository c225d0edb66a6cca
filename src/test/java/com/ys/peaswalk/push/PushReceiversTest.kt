/*
 * Drives the app's push receivers with simulated notification clicks under Robolectric and checks
 * which activity intent each one starts. xiaomiClick wraps a payload in a click-type
 * MiPushMessage, hands it to XiaomiMessageReceiver and drains the main looper, so the tests can
 * then pop the started intents from the shadow application in start order. The first test passes
 * the resulting intent to a running MainActivity and waits for the named page to render. The
 * second test covers empty, page-less and malformed payloads for both receivers. AppHost's server
 * is started once for the class.
 */
package com.ys.peaswalk.push

import android.content.Intent
import android.os.Looper
import app.fragment.router.FragmentRouter
import com.google.gson.JsonParser
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.ys.peaswalk.activity.MainActivity
import com.ys.peaswalk.push.vivo.VIVOPushReceiver
import com.ys.peaswalk.push.xiaomi.XiaomiMessageReceiver
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PushReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A Xiaomi notification click carrying [content], as the vendor's push service sends it. */
    private fun xiaomiClick(content: String) {
        // The message type and message travel under PushMessageReceiver's own extra keys, so
        // onReceive takes its click branch; only the content of the MiPushMessage is set, and its
        // other three constructor arguments are null.
        XiaomiMessageReceiver().onReceive(app, Intent(app, XiaomiMessageReceiver::class.java)
            .putExtra(PushMessageReceiver.MESSAGE_TYPE, PushMessageReceiver.TYPE_CLICKED)
            .putExtra(PushMessageReceiver.KEY_MESSAGE, MiPushMessage(content, null, null, null)))
        // Idling the main looper runs whatever the receiver posted, so any activity start has
        // happened before the caller reads nextStartedActivity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aClickedPushOpensThePageItNames() {
        // Launching through the package's launch intent matches a normal start; the !! fails the
        // test if no launcher is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        // Home must be current before the click, so the push reaches an app already showing its
        // index page.
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
        xiaomiClick("""{"jumpUri":"/module_walk/index"}""")
        val opened = shadowOf(app).nextStartedActivity
        // The payload's jumpUri reaches the started intent as its "push" string extra.
        assertEquals("/module_walk/index", opened.getStringExtra("push"))
        // the single-task main activity gets it as a new intent
        main.newIntent(opened)
        // The expected titles come from the same catalogue.json that StubServer ships, so the
        // check follows whatever data the server holds.
        val catalogue = JsonParser.parseReader(StubServer::class.java.getResourceAsStream("/catalogue.json")!!.reader()).asJsonObject
        val ranks = catalogue.getAsJsonArray("ranks").map { it.asJsonObject["level1_rank_title"].asString }
        // containsAll passes once every rank title is on screen, whatever the order and whatever
        // other text is shown.
        assertTrue("the leaderboard shows", AppHost.runUntil { AppHost.screenTexts(main.get()).containsAll(ranks) })
    }

    @Test
    fun aPayloadWithoutAPageOpensTheAppAndABrokenOneNothing() {
        // An empty payload still starts an activity, only without a "push" value; valid JSON with
        // no jumpUri behaves the same.
        xiaomiClick("")
        assertNull(shadowOf(app).nextStartedActivity.getStringExtra("push"))
        xiaomiClick("""{"title":"x"}""")
        assertNull(shadowOf(app).nextStartedActivity.getStringExtra("push"))
        // Content that is not JSON starts nothing, so there is no next started activity.
        xiaomiClick("not json")
        assertNull(shadowOf(app).nextStartedActivity)
        // vivo carries the payload as the message's skip content
        VIVOPushReceiver().onReceive(app, Intent().putExtra("msg_id", 7L).putExtra("skip_content", """{"jumpUri":"/module_mine/index"}"""))
        assertEquals("/module_mine/index", shadowOf(app).nextStartedActivity.getStringExtra("push"))
        // Without skip_content, MainActivity is still opened, and the intent has no "push" extra
        // at all rather than a null one.
        VIVOPushReceiver().onReceive(app, Intent().putExtra("msg_id", 8L))
        val plain = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, plain.component!!.className)
        assertFalse(plain.hasExtra("push"))
        // Malformed skip_content, as with the Xiaomi receiver, starts no activity.
        VIVOPushReceiver().onReceive(app, Intent().putExtra("msg_id", 9L).putExtra("skip_content", "not json"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
