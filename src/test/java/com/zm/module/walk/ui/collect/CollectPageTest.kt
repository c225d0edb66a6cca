/*
 * Checks the 书架 tab, which lists the albums collected on the album page: first as the server
 * returns them, then from Room while the server is stopped. The class setup replaces the server's
 * nav entry at sort 3 with a 书架 entry and puts the catalogue's nav back after all tests.
 * launchHomeAndCollect collects each title through its album page and returns to home in between.
 * After each test, every album left in the server's collect list is sent to collect_album again,
 * so the next test starts with an empty collection.
 */
package com.zm.module.walk.ui.collect

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.fragment.router.FragmentRouter
import com.zm.module.walk.component.adapter.CollectAdapter
import com.zm.module.walk.ui.album.AlbumFragment
import helpers.QmctDbWorkHelper
import host.AppHost
import host.Ui
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.QmctDataBase
import stubs.server.StubServer

/**
 * The 书架 tab of the bottom bar: the albums collected on the album page, from the server or Room. The
 * server's operator puts 书架 in the nav's third place here (the catalogue's nav has the task tab there).
 */
@RunWith(RobolectricTestRunner::class)
class CollectPageTest {

    /**
     * Set by launchHomeAndCollect; the teardown checks isInitialized so a test that failed before
     * launch skips the server cleanup.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun freshRoom() {
        QmctDataBase.getDatabase().clearAllTables()
    }

    /** The next test finds the user's collection on the server empty again. */
    @After
    fun uncollectOnTheServer() {
        // Each id still collected is posted to collect_album, the same call the teardown relies on
        // to uncollect it.
        if (::activity.isInitialized) for (id in serverCollects()) Ui.askServer(activity, "album/qmctvip/collect_album", """{"album_id":$id}""")
    }

    /**
     * Reads album_id from each entry the server returns for show_collect_album.
     */
    private fun serverCollects() =
        Ui.askServer(activity, "album/qmctvip/show_collect_album").asJsonArray.map { it.asJsonObject["album_id"].asLong }

    private fun launchHomeAndCollect(vararg titles: String) {
        activity = AppHost.launch() as AppCompatActivity
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" && QmctDbWorkHelper.config != null })
        // Fails early when the nav change made in the class setup did not reach the bottom bar.
        assertTrue("the bottom bar shows 书架", "书架" in AppHost.screenTexts(activity))
        for (title in titles) {
            var rows: View? = null
            // Only the home RecyclerViews are searched, taking the first that shows the title.
            assertTrue(AppHost.runUntil { rows = AppHost.recyclerViews(activity).firstOrNull { Ui.find(it, title) != null }; rows != null })
            Ui.tap({ rows!! }, title)
            Ui.tap(activity, "收藏")
            assertTrue(AppHost.runUntil { Ui.find(activity.window.decorView, "已收藏") != null })
            // Leaves the album page and waits until it is no longer on top before the next title
            // is searched on home.
            FragmentRouter.popBackStack()
            assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment() !is AlbumFragment })
        }
    }

    private fun shelf() = AppHost.recyclerViews(activity).firstOrNull { it.adapter is CollectAdapter }

    /**
     * Titles in the adapter's order, or null while no list with a CollectAdapter exists.
     */
    private fun listed() = (shelf()?.adapter as CollectAdapter?)?.data?.map { it.album_title }

    @Test
    fun theBookshelfListsTheServersCollectsAndCancelsOne() {
        launchHomeAndCollect("雾港疑案", "隋唐演义评书")
        // Room emptied: what the tab lists now can only come from the server, which Room then keeps
        QmctDataBase.getDatabase().clearAllTables()
        Ui.tap(activity, "书架")
        // The expected order lists the album collected last first.
        assertTrue(AppHost.runUntil { listed() == listOf("隋唐演义评书", "雾港疑案") })
        assertTrue(AppHost.runUntil { QmctDbWorkHelper.hasRecordFlag(101) && QmctDbWorkHelper.hasRecordFlag(106) })

        // Picks the on-screen row that shows 雾港疑案 so that its own 取消收藏 button is tapped and not
        // another row's.
        val row = shelf()!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { Ui.find(it, "雾港疑案") != null } }
        Ui.tap({ row }, "取消收藏")
        assertTrue(AppHost.runUntil { listed() == listOf("隋唐演义评书") })
        // The server keeps only 106 and Room drops the flag for 101.
        assertEquals(listOf(106L), serverCollects())
        assertFalse(QmctDbWorkHelper.hasRecordFlag(101))

        Ui.tap(activity, "开通会员查看更多")
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/module_walk/vip" })
        // The VIP page opened from the bookshelf is expected to receive comefrom = 2.
        assertEquals(2, activity.supportFragmentManager.fragments.last().arguments!!.getInt("comefrom"))
    }

    @Test
    fun withTheServerStoppedTheBookshelfListsWhatRoomHolds() {
        launchHomeAndCollect("雾港疑案", "隋唐演义评书")
        val server = AppHost.startServer()
        // With the server stopped, the list can only come from what Room stored while collecting.
        server.stop()
        try {
            Ui.tap(activity, "书架")
            assertTrue(AppHost.runUntil { listed() == listOf("隋唐演义评书", "雾港疑案") })
        } finally {
            // The restart is in finally so a failed assertion does not leave the server down for
            // the teardown and later tests.
            server.restart()
        }
    }

    companion object {
        /**
         * Reads the nav array from the catalogue.json resource bundled with StubServer.
         */
        private fun catalogueNav() =
            JsonParser.parseReader(StubServer::class.java.getResourceAsStream("/catalogue.json")!!.reader()).asJsonObject.getAsJsonArray("nav")

        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer().setNav(JsonArray().apply {
                // Every catalogue entry is kept except the one with sort 3, which is replaced by
                // the 书架 entry so the tab sits in the third place.
                catalogueNav().forEach { add(if (it.asJsonObject["sort"].asInt == 3) JsonParser.parseString("""{"id":4,"name":"书架","path":"/module_walk/collect","status":1,"sort":3}""") else it) }
            })
        }

        @AfterClass
        @JvmStatic
        fun restoreNav() {
            // Runs after the last test so other test classes see the catalogue's nav.
            AppHost.startServer().setNav(catalogueNav())
        }
    }
}
