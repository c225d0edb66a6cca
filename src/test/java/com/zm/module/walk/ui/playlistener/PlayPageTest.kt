/*
 * Drives the player page opened from an album's chapter list, and calls RequestSongInterceptor
 * directly to check each of its branches. Before every test, Room, the unlock counters and the
 * skip-intro switch are reset, and a listener is added that appends each playback stage to events.
 * The first test reads those stages to prove the locked chapter was stopped before it played.
 * intercept turns the interceptor's callback into a pair of the passed song and the interrupt
 * message, and the member flag is set back to false after every test.
 */
package com.zm.module.walk.ui.playlistener

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.RequestSongInterceptor
import app.fragment.router.FragmentRouter
import app.util3.KvStore
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.PlaybackStage
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.intercept.InterceptorCallback
import com.ys.peaswalk.component.MainFragment
import com.zm.base.Kue
import com.zm.module.walk.R
import com.zm.module.walk.ui.album.AlbumFragment
import configs.Constants
import configs.kuePrefs
import entity.QmctConfig
import helpers.QmctDbWorkHelper
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.QmctDataBase

/**
 * The player page from an album's chapter list, and the rules it rests on: the chapter
 * interceptor's branches, skip-intro, and the play record on pause (backend stand-in: album 101
 * has 5 chapters of 180 s, the first two open).
 */
@RunWith(RobolectricTestRunner::class)
class PlayPageTest {

    private lateinit var activity: AppCompatActivity
    /**
     * Filled by the listener added in freshState; the first test searches it for the ERROR and
     * PLAYING stages of chapter 10103.
     */
    private val events = mutableListOf<PlaybackStage>()

    @Before
    fun freshState() {
        QmctDataBase.getDatabase().clearAllTables()
        kuePrefs(Kue.kue).edit { remove("ad_show_count"); remove("boll_time"); remove("boll_count") }
        // With the key removed, skip-intro is on, as the first check of the skip-intro test shows.
        KvStore.remove("skipbegin_open")
        StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlaybackStageChange(stage: PlaybackStage) {
                events.add(stage)
            }
        }, "test")
    }

    @After
    fun notVip() = Constants.setMember(false)

    private fun find(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * The root is a lambda evaluated on each poll, so a list or dialog that appears after the call
     * is still searched.
     */
    private fun tap(text: String, root: () -> View = { activity.window.decorView }) {
        var view: View? = null
        assertTrue("'$text' shown", AppHost.runUntil { view = find(root(), text); view != null })
        while (!view!!.isClickable) view = view!!.parent as View
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L)
        view!!.performClick()
    }

    private fun topPage(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    private fun player() = topPage() as PlayActivity

    /**
     * requireView throws if the player page has no view, and the !! fails the test if the id is
     * missing from it.
     */
    private fun <T : View> playerView(id: Int): T = player().requireView().findViewById<T>(id)!!

    /**
     * All three conditions must hold in the same poll: the player is playing, the player page is
     * on top, and it shows this exact title.
     */
    private fun playing(title: String) = AppHost.runUntil {
        StarrySky.with().isPlaying() && topPage() is PlayActivity && playerView<TextView>(R.id.tvPlayTitle).text == title
    }

    /**
     * Reads which resource the play/pause icon was created from: svg_pause while playing, svg_play
     * while paused.
     */
    private fun button(): Int = shadowOf(playerView<ImageView>(R.id.ivPlayOrPause).drawable).createdFromResId

    @Test
    fun chapterTwoFromTheAlbumPlaysPausesMovesOnAndIsRecorded() {
        activity = AppHost.launch() as AppCompatActivity
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" && QmctDbWorkHelper.config != null })
        assertTrue(AppHost.runUntil { AppHost.recyclerViews(activity).any { find(it, "雾港疑案") != null } })
        // Taps the title in a home list rather than in the banner, which shows it too.
        tap("雾港疑案") { AppHost.recyclerViews(activity).first { find(it, "雾港疑案") != null } }
        assertTrue(AppHost.runUntil { topPage() is AlbumFragment })
        tap("第二章 码头的灯")
        assertTrue("chapter 2 plays", playing("第二章 码头的灯"))
        assertEquals("10102", StarrySky.with().getNowPlayingSongId())
        assertTrue(AppHost.runUntil { button() == R.drawable.svg_pause })

        playerView<View>(R.id.ivPlayOrPause).performClick()
        assertTrue(AppHost.runUntil { StarrySky.with().isPaused() && button() == R.drawable.svg_play })
        playerView<View>(R.id.ivPlayOrPause).performClick()
        assertTrue(AppHost.runUntil { StarrySky.with().isPlaying() && button() == R.drawable.svg_pause })

        // chapter 3 is locked: the interceptor stops it, the reward ad unlocks it, then it plays
        assertTrue(AppHost.runUntil { playerView<View>(R.id.ivPlayNext).isEnabled })
        playerView<View>(R.id.ivPlayNext).performClick()
        assertTrue("chapter 3 plays", playing("第三章 失踪的船长"))
        val chapter3 = events.filter { it.songInfo?.songId == "10103" }
        val stopped = chapter3.indexOfFirst { it.stage == PlaybackStage.ERROR && it.errorMsg == "播放广告解锁章节" }
        // stopped must be found and come before the first PLAYING of chapter 3; if chapter 3 never
        // reached PLAYING, indexOfFirst gives -1 and this fails.
        assertTrue(stopped >= 0 && stopped < chapter3.indexOfFirst { it.stage == PlaybackStage.PLAYING })
        // The unlock made by the ad is stored in Room.
        assertTrue(QmctDbWorkHelper.chapterList.any { it.id == 10103L })

        val seekBar = playerView<SeekBar>(R.id.seekbarMusic)
        // 180 000 ms is the 180 seconds of each chapter.
        assertTrue(AppHost.runUntil { seekBar.max == 180_000 })
        playerView<View>(R.id.ivFastforward15).performClick()
        assertTrue(AppHost.runUntil { StarrySky.with().getPlayingPosition() >= 15_000 })
        seekBar.progress = 90_000
        // Setting progress in code does not fire the touch callbacks, so the stop-tracking
        // callback is called directly to make the page seek.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        // The window of 90 000 to 91 000 ms allows for playback moving on after the seek.
        assertTrue(AppHost.runUntil { StarrySky.with().getPlayingPosition() in 90_000..91_000 })

        tap("目录")
        val dialog = { (player().childFragmentManager.findFragmentByTag("play_chapterselect") as DialogFragment).requireDialog().window!!.decorView }
        tap("第五章 雾散", dialog)
        assertTrue("chapter 5 plays", playing("第五章 雾散"))
        playerView<View>(R.id.ivPlayOrPause).performClick()
        // The pause writes a play record; position 5 shows it is for the chapter picked from the
        // 目录 dialog.
        assertTrue(AppHost.runUntil { QmctDbWorkHelper.getRecentRecordList().firstOrNull()?.position == 5 })
        val record = QmctDbWorkHelper.getRecentRecordList().first()
        assertEquals(101L to 10105L, record.album_id to record.track_id)

        FragmentRouter.popBackStack()
        // Two pops remove the player and the album page, leaving home's MainFragment on top.
        FragmentRouter.popBackStack()
        assertTrue("home's recent row", AppHost.runUntil {
            topPage() is MainFragment && AppHost.screenTexts(activity).containsAll(listOf("最近在听", "雾港疑案", "第5章"))
        })
    }

    /**
     * The callback may arrive later, so the call waits for either callback; if neither comes
     * before runUntil gives up, both values are null.
     */
    private fun intercept(song: SongInfo): Pair<SongInfo?, String?> {
        var next: SongInfo? = null
        var interrupt: String? = null
        RequestSongInterceptor().process(song, object : InterceptorCallback {
            override fun onNext(songInfo: SongInfo?) { next = songInfo }
            override fun onInterrupt(msg: String?) { interrupt = msg }
        })
        AppHost.runUntil { next != null || interrupt != null }
        return next to interrupt
    }

    /**
     * Every chapter built here belongs to album 101.
     */
    private fun chapter(id: String, free: Int) = SongInfo(songId = id, artistId = 101, isFree = free)

    @Test
    fun theInterceptorFetchesAnOpenChaptersUrlStopsALockedOrUnknownOneAndPassesVip() {
        val (open, _) = intercept(chapter("10102", free = 1))
        // An open chapter gets its url from the server: the base url plus media/10102.wav.
        assertEquals(AppHost.startServer().baseUrl() + "media/10102.wav", open!!.songUrl)

        val (locked, message) = intercept(chapter("10103", free = 0))
        assertNull(locked)
        assertEquals("播放广告解锁章节", message)
        // A locked chapter also starts MainActivity, as the next started activity shows.
        assertEquals("com.ys.peaswalk.activity.MainActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        val (unknown, refused) = intercept(chapter("10199", free = 1))
        assertNull(unknown)
        // An id the server does not know is refused with the message error_code=1.
        assertEquals("error_code=1", refused)

        Constants.setMember(true)
        val (vip, _) = intercept(chapter("10103", free = 0))
        // A member passes a locked chapter, with an empty songUrl.
        assertEquals("", vip!!.songUrl)
    }

    @Test
    fun skipIntroStartsAfterTheConfiguredSecondsOnlyWhileSwitchedOn() {
        // The last argument, 12 seconds, becomes the 12 000 ms skipBeginSecond asserted below.
        runBlocking { QmctDbWorkHelper.saveConfig(QmctConfig(1, QmctConfig.FlashSale(20, 30, 0, 0), QmctConfig.Record(), QmctConfig.UnlockFree(2, 3, 30), 0, 12)) }
        assertEquals(12_000L, intercept(chapter("10101", free = 1)).first!!.skipBeginSecond)
        KvStore.put("skipbegin_open", false)
        // With the switch off, a preset 12 000 is set back to 0.
        assertEquals(0L, intercept(chapter("10101", free = 1).apply { skipBeginSecond = 12_000 }).first!!.skipBeginSecond)
    }

    @Test
    fun pausingSavesThePlayRecordAtThePausedPosition() {
        // currentIndex 2 becomes the record's position and artistId 101 its album_id.
        StarrySky.with().playMusicByInfo(chapter("10102", free = 1).apply { artist = "雾港疑案"; currentIndex = 2 })
        assertTrue(AppHost.runUntil { StarrySky.with().isPlaying() })
        StarrySky.with().seekTo(95_000)
        assertTrue(AppHost.runUntil { StarrySky.with().getPlayingPosition() >= 95_000 })
        StarrySky.with().pauseMusic()
        // The record keeps whole seconds: a pause at about 95 000 ms is stored as play_time 95.
        assertTrue(AppHost.runUntil { QmctDbWorkHelper.getRecentRecordList().firstOrNull()?.play_time == 95 })
        val record = QmctDbWorkHelper.getRecentRecordList().first()
        assertEquals(listOf(101L, 10102L, 2L), listOf(record.album_id, record.track_id, record.position.toLong()))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Starts the server once before any test of the class; the tests call
            // AppHost.startServer() again for its base url.
            AppHost.startServer()
        }
    }
}
