package com.zm.module.walk.ui.record

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.fragment.router.FragmentRouter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.lzx.starrysky.SongInfo
import com.zm.module.walk.component.adapter.RecordAdapter
import helpers.QmctDbWorkHelper
import host.AppHost
import host.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.QmctDataBase
import viewmodel.CommonUploadRecordModel

/**
 * The listen-record page, opened from home's 最近在听 row (全部). A play is stored in Room here the way
 * the player's reporter stores it (QmctDbWorkHelper), without playing it; a tap opens a stand-in for the
 * player page, which tells what the tap asked to play.
 */
@RunWith(RobolectricTestRunner::class)
class RecordPageTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun launchHome() {
        QmctDataBase.getDatabase().clearAllTables()
        activity = AppHost.launch() as AppCompatActivity
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" && QmctDbWorkHelper.config != null })
    }

    private fun play(albumId: Long, title: String, chapter: Int, minutesAgo: Int) = QmctDbWorkHelper.saveOrUpdatePlayRecord(
        albumId, title, chapter, 30, "第${chapter}章", albumId * 100 + chapter, "", System.currentTimeMillis() - minutesAgo * 60_000L,
        1, 9000 + albumId, 500000 + albumId * 100 + chapter
    )

    /** The upload that the mine tab starts each time it shows; true once it is done. */
    private fun upload(): Boolean {
        val model = ViewModelProvider(activity).get(CommonUploadRecordModel::class.java)
        model.uploadRecord(showResult = true)
        return AppHost.runUntil { model.uploadResult.value == true }
    }

    private fun openRecordsFromHome() {
        // home reads its 最近在听 row again when it shows again
        Ui.tap(activity, "排行")
        Ui.tap(activity, "首页")
        Ui.tap(activity, "全部")
    }

    private fun listed() = AppHost.recyclerViews(activity).mapNotNull { it.adapter as? RecordAdapter }.firstOrNull()?.data?.map { it.album_title }

    @Test
    fun thePageListsWhatWasPlayedNewestFirstAndATapPlaysIt() {
        play(101, "雾港疑案", 2, minutesAgo = 2)
        play(106, "隋唐演义评书", 3, minutesAgo = 1)
        assertTrue(upload())
        openRecordsFromHome()
        // Room emptied: the page can list only the server's records, which it copies into Room
        QmctDataBase.getDatabase().clearAllTables()
        assertTrue(AppHost.runUntil { listed()?.take(2) == listOf("隋唐演义评书", "雾港疑案") })
        assertEquals(listOf(106L, 101L), QmctDbWorkHelper.getRecentRecordList(2).map { it.album_id })

        Ui.tap(activity, "开通会员查看更多")
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/module_walk/vip" })
        assertEquals(3, activity.supportFragmentManager.fragments.last().arguments!!.getInt("comefrom"))
        FragmentRouter.popBackStack()

        val song = withPlayerPage {
            Ui.tap(activity, "隋唐演义评书")
            AppHost.runUntil { activity.supportFragmentManager.fragments.last() is PlayerPage }
            activity.supportFragmentManager.fragments.last().arguments?.getParcelable<SongInfo>("songInfo")
        }!!
        assertEquals("10603", song.songId)
        assertEquals(3, song.currentIndex)
        assertEquals(30, song.progress)
    }

    @Test
    fun withTheServerStoppedThePageListsRoomsNewestUpToTheConfiguredCount() {
        play(101, "雾港疑案", 1, minutesAgo = 4)
        play(102, "春风十里长街", 1, minutesAgo = 3)
        play(103, "江湖夜雨", 1, minutesAgo = 2)
        play(106, "隋唐演义评书", 1, minutesAgo = 1)
        val server = AppHost.startServer()
        server.stop()
        try {
            openRecordsFromHome()
            // the server's config_hint: record_album 3 for a user who is not a member
            assertTrue(AppHost.runUntil { listed() == listOf("隋唐演义评书", "江湖夜雨", "春风十里长街") })
        } finally {
            server.restart()
        }
    }

    @Test
    fun theUploadSendsTheNewestRecordsUpToTheConfiguredCount() {
        for ((i, id) in listOf(107L, 108L, 109L, 110L).withIndex()) play(id, "专辑$id", 1, minutesAgo = 4 - i)
        assertTrue(upload())
        val onServer = Ui.askServer(activity, "album/qmctvip/get_record").asJsonArray.map { it.asJsonObject["album_id"].asLong }
        assertTrue(onServer.containsAll(listOf(108L, 109L, 110L)))
        assertFalse(107L in onServer)
    }

    /** Stands in for the player page, so a test sees what a tap asked it to play. */
    class PlayerPage : Fragment()

    private fun <T> withPlayerPage(block: () -> T): T {
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        val real = routes.put("/module_walk/play", RouteMeta.build(RouteType.FRAGMENT, PlayerPage::class.java,
            "/module_walk/play", "module_walk", null, -1, Int.MIN_VALUE))
        try {
            return block()
        } finally {
            if (real == null) routes.remove("/module_walk/play") else routes["/module_walk/play"] = real
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
