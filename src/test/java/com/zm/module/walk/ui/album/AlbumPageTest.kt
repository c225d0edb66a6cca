/*
 * Drives the launched app from home into an album page by finding views by their exact visible
 * text and tapping them. It then checks what the page shows, what the server and Room record, and
 * which dialogs appear. The helpers build on each other: launchHome waits for the index route and
 * a loaded config, and openAlbum finds a home list row and taps it. tap climbs to the nearest
 * clickable view and waits out the router's debounce, and dialogRoot resolves a dialog by tag from
 * the page's child or parent manager. Before every test the Room tables and the three
 * unlock-prompt keys are cleared, and tapLockedChapter presets those keys before launch.
 */
package com.zm.module.walk.ui.album

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.auth.AppTokenStore
import app.fragment.router.FragmentRouter
import com.google.gson.JsonParser
import com.lzx.starrysky.SongInfo
import com.zm.base.Kue
import com.zm.module.walk.component.AlbumChapterFragment
import com.zm.module.walk.component.adapter.ChapterAdapter
import com.zm.module.walk.ui.playlistener.PlayActivity
import configs.kuePrefs
import entity.ItemBackAlbum
import helpers.QmctDbWorkHelper
import host.AppHost
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import repository.QmctDataBase

/**
 * The album page from home: detail, intro and chapters, collect, the browse log, the chapter page
 * picker, unlocking a locked chapter by the reward ad and the VIP prompt, against the backend
 * stand-in (album 106 has 60 chapters; the first two of each album are open).
 */
@RunWith(RobolectricTestRunner::class)
class AlbumPageTest {

    /**
     * Set only by launchHome, so every helper that reads it must run after a test has launched
     * home.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun freshState() {
        // Room and the app's prefs outlive one test here; a user starts with neither
        QmctDataBase.getDatabase().clearAllTables()
        // Only these three keys are removed, the ones the locked-chapter rule counts with; the ad
        // test expects ad_show_count to rise from 0 to exactly 1.
        kuePrefs(Kue.kue).edit { remove("ad_show_count"); remove("boll_time"); remove("boll_count") }
    }

    private fun launchHome() {
        activity = AppHost.launch() as AppCompatActivity
        // Both conditions are polled together, so no test step runs before home is the current
        // route and QmctDbWorkHelper.config has been loaded.
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" && QmctDbWorkHelper.config != null })
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals the given
     * text; a hidden view prunes its whole subtree, so a text on a tab that is not showing is not
     * found.
     */
    private fun find(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the shown text as a finger would: the nearest view under it that takes clicks. */
    private fun tap(text: String, root: View = activity.window.decorView) {
        var view: View? = null
        // Polls the search until the text appears, failing the test with the text in the message
        // if runUntil gives up.
        assertTrue("'$text' shown", AppHost.runUntil { view = find(root, text); view != null })
        // The matched TextView is often a label inside a clickable row, so the click is sent to
        // the nearest clickable ancestor.
        while (!view!!.isClickable) view = view!!.parent as View
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L) // the router drops a second page within 0.5 s
        view!!.performClick()
    }

    /**
     * All texts must be found in the same poll for the result to be true; root is a lambda
     * evaluated on each poll, so a dialog window that opens later is still found.
     */
    private fun shows(vararg texts: String, root: () -> View = { activity.window.decorView }) =
        AppHost.runUntil { texts.all { find(root(), it) != null } }

    private fun openAlbum(title: String): AlbumFragment {
        // a row of the home lists (the banner shows the title too)
        var rows: View? = null
        // Searches the RecyclerViews only, taking the first one that holds the title.
        assertTrue(AppHost.runUntil { rows = AppHost.recyclerViews(activity).firstOrNull { find(it, title) != null }; rows != null })
        tap(title, rows!!)
        // Waits for both the album page on top and its title on screen, so the page's content has
        // bound before the cast below.
        assertTrue(AppHost.runUntil { topPage() is AlbumFragment && find(activity.window.decorView, title) != null })
        return topPage() as AlbumFragment
    }

    /**
     * The last fragment added to the activity's manager is taken as the page on top; the tests
     * also compare it with PlayActivity.
     */
    private fun topPage(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    /**
     * Reads the adapter's data rather than the screen, so rows scrolled out of view are included;
     * first throws if the album page has no chapter fragment yet.
     */
    private fun chapters(album: AlbumFragment) =
        (album.childFragmentManager.fragments.first { it is AlbumChapterFragment }.requireView()
            .findViewById<RecyclerView>(com.zm.module.walk.R.id.rvChapter).adapter as ChapterAdapter).data

    /**
     * A dialog's views live in their own window, outside the activity's decor view, so find and
     * tap need this root to reach them.
     */
    private fun dialogRoot(owner: Fragment, tag: String): View {
        var dialog: DialogFragment? = null
        assertTrue("dialog $tag", AppHost.runUntil {
            // The tag is looked up in the owner's child manager first and then in its parent's,
            // because different dialogs are added to different managers.
            dialog = (owner.childFragmentManager.findFragmentByTag(tag) ?: owner.parentFragmentManager.findFragmentByTag(tag)) as DialogFragment?
            dialog?.dialog?.isShowing == true
        })
        return dialog!!.requireDialog().window!!.decorView
    }

    private fun serverCollects(): List<Long> {
        // Asks the server directly with the app's stored Authorization header, so the collect list
        // is checked apart from anything the UI shows.
        val request = Request.Builder().url(AppHost.startServer().baseUrl() + "album/qmctvip/show_collect_album")
            .header("Authorization", AppTokenStore.getAuthorization(activity))
            .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()
        // The call runs synchronously on the test thread; the !! fails the test if the response
        // has no body.
        val body = OkHttpClient().newCall(request).execute().body()!!.string()
        return JsonParser.parseString(body).asJsonObject.getAsJsonArray("data").map { it.asJsonObject["album_id"].asLong }
    }

    /** The song the player page opened with, if the chapter list opened it. */
    private fun played(): SongInfo? {
        // The wait is not asserted: when the chapter list does not open the player within 3
        // seconds, null is returned, which the locked-chapter test relies on.
        AppHost.runUntil(java.time.Duration.ofSeconds(3)) { topPage() is PlayActivity }
        return (topPage() as? PlayActivity)?.songInfo
    }

    @Test
    fun aHomeAlbumOpensWithTheServersTitleIntroAndChaptersAndLogsTheBrowse() {
        // 19 browses already wait for upload: this one completes the batch of 20
        runBlocking { for (i in 1..19) QmctDbWorkHelper.insertBackAlbum(ItemBackAlbum().apply { album_id = 9000L + i; browsed_at = i.toLong() }) }
        // a device always has its Android id, the upload's device_id here (no OAID)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // Uploads recorded before launch are counted so the wait below only passes on an upload
        // made during this test.
        val uploadsBefore = AppHost.startServer().backUploads().size
        launchHome()
        val album = openAlbum("雾港疑案")
        assertTrue("first chapters", shows("第一章 起雾"))
        // Compares the adapter's whole list in order, so an extra, missing or reordered chapter
        // fails the test.
        assertEquals(listOf("第一章 起雾", "第二章 码头的灯", "第三章 失踪的船长", "第四章 旧账本", "第五章 雾散"), chapters(album).map { it.track_title })
        tap("简介")
        assertTrue("intro", shows("港口小城接连发生的怪事，一位老侦探的最后一案。"))

        // The 20th browse, made by opening this album, is what triggers the upload.
        assertTrue(AppHost.runUntil { AppHost.startServer().backUploads().size > uploadsBefore })
        val batch = AppHost.startServer().backUploads().last().getAsJsonArray("browse_records").map { it.asJsonObject["album_id"].asLong }
        // 19 rows inserted beforehand plus the one browse of this test make 20.
        assertEquals(20, batch.size)
        assertTrue(9101L in batch)
        // After a successful upload the local browse backups are expected to be emptied.
        assertTrue(AppHost.runUntil { runBlocking { QmctDbWorkHelper.getAlbumBackups() }.isEmpty() })
    }

    @Test
    fun collectThenUncollectChangesTheServersCollectList() {
        launchHome()
        openAlbum("雾港疑案")
        tap("收藏")
        assertTrue(shows("已收藏"))
        // 101 is the id the server uses for this album.
        assertTrue(101L in serverCollects())
        assertTrue(QmctDbWorkHelper.hasRecordFlag(101))

        tap("已收藏")
        // Uncollecting asks for confirmation first, in the dialog tagged showCollect.
        tap("确定", dialogRoot(topPage()!!, "showCollect"))
        assertTrue(shows("收藏"))
        assertFalse(101L in serverCollects())
        assertFalse(QmctDbWorkHelper.hasRecordFlag(101))
    }

    @Test
    fun theCollectAnswersTheServerMayGive() {
        launchHome()
        val album = openAlbum("雾港疑案")
        // Setting the LiveData directly plays each server answer code to the page without a server
        // call; the cast assumes the view model holds a MutableLiveData.
        val result = ViewModelProvider(album).get(AlbumViewModel::class.java).collectResult as MutableLiveData<Int?>

        result.value = 4
        // The wait only gives the toast time to appear; the assertion on the next line checks its
        // text.
        AppHost.runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("收藏已满", ShadowToast.getTextOfLatestToast())

        result.value = 2
        assertTrue("open VIP", shows("开通会员", "立即开通") { dialogRoot(album, "VipDialog") })
        tap("立即开通", dialogRoot(album, "VipDialog"))
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/module_walk/vip" })
        // The VIP page is expected to receive comefrom = 4 when opened from this prompt.
        assertEquals(4, topPage()!!.arguments!!.getInt("comefrom"))
        // Returns to the album page so that it observes the next value.
        FragmentRouter.popBackStack()

        result.value = 3
        assertTrue("renew VIP", shows("会员已到期", "立即续费") { dialogRoot(album, "VipDialog") })
    }

    @Test
    fun thePickerMovesToChapters51To100() {
        launchHome()
        val album = openAlbum("隋唐演义评书")
        assertTrue(shows("第一回 秦琼卖马"))
        tap("选集")
        val picker = { dialogRoot(album.childFragmentManager.fragments.first { it is AlbumChapterFragment }, "chapter_select") }
        assertTrue(shows("1-50", "51-100", root = picker))
        tap("51-100", picker())
        assertTrue(shows("第五十一回"))
        // Album 106 has 60 chapters, so the range 51-100 holds only positions 51 to 60.
        assertEquals((51..60).toList(), chapters(album).map { it.position })
    }

    @Test
    fun aLockedChapterUnlockedByTheRewardAdPlaysAndStaysUnlocked() {
        launchHome()
        var album = openAlbum("隋唐演义评书")
        assertTrue(shows("第三回 四平山"))
        // An is_advertising of 0 marks the chapter as locked before the ad.
        assertEquals(0, chapters(album).first { it.position == 3 }.is_advertising)

        tap("第三回 四平山")
        // played waits 3 seconds for a player page that never opens, then returns null.
        assertNull("a locked chapter does not play", played())
        // the ad ran: this chapter and the next (the album's free = 2) are open and stored
        assertTrue(AppHost.runUntil { QmctDbWorkHelper.chapterList.map { it.id }.containsAll(listOf(10603L, 10604L)) })
        // After the ad, positions 3 and 4 read 1 and position 5 stays at 0.
        assertEquals(listOf(1, 1, 0), chapters(album).filter { it.position in 3..5 }.map { it.is_advertising })
        // Each ad watched adds one to ad_show_count.
        assertEquals(1, kuePrefs(Kue.kue).getInt("ad_show_count", 0))

        tap("第三回 四平山")
        val song = played()!!
        // Chapter ids here are built from the album id and the position: 106 and 03 give 10603.
        assertEquals("10603", song.songId)
        assertEquals(3, song.currentIndex)
        assertEquals(106L, song.artistId)
        assertEquals(1, song.isFree)

        FragmentRouter.popBackStack()
        FragmentRouter.popBackStack()
        // Waits until neither the album page nor the player is on top, so the album below is a
        // newly created page.
        assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment() !is AlbumFragment && topPage() !is PlayActivity })
        album = openAlbum("隋唐演义评书")
        assertTrue(shows("第三回 四平山"))
        // The reopened page shows the same unlocks, so they come from stored state rather than
        // from the earlier page's memory.
        assertEquals(listOf(1, 1, 0), chapters(album).filter { it.position in 3..5 }.map { it.is_advertising })
    }

    /** Past QmctConfig.unlock_free.server ads the prompt offers VIP, at most unlock_ball times in unlock_time minutes. */
    private fun tapLockedChapter(adsSeen: Int, promptsShown: Int, lastPrompt: Long?): AlbumFragment {
        // Written before launch so the album page reads these values when the chapter is tapped.
        kuePrefs(Kue.kue).edit {
            putInt("ad_show_count", adsSeen)
            putInt("boll_count", promptsShown)
            // A null lastPrompt removes the key, meaning no prompt time has been recorded.
            if (lastPrompt != null) putLong("boll_time", lastPrompt) else remove("boll_time")
        }
        launchHome()
        val album = openAlbum("隋唐演义评书")
        tap("第三回 四平山")
        return album
    }

    @Test
    fun theVipPromptsButtonOpensTheVipPage() {
        // Two ads already seen is enough for the prompt to appear instead of the ad.
        val album = tapLockedChapter(adsSeen = 2, promptsShown = 0, lastPrompt = null)
        val prompt = { dialogRoot(album.childFragmentManager.fragments.first { it is AlbumChapterFragment }, "VipDialog") }
        assertTrue(shows("暂无广告", "立即续费", "看广告继续收听", root = prompt))
        // Showing the prompt adds one to boll_count.
        assertEquals(1, kuePrefs(Kue.kue).getInt("boll_count", 0))
        tap("立即续费", prompt())
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/module_walk/vip" })
        // From this prompt the VIP page is expected to receive comefrom = 6.
        assertEquals(6, topPage()!!.arguments!!.getInt("comefrom"))
    }

    @Test
    fun theUnlockThresholds() {
        // the prompt's other button still watches the ad
        var album = tapLockedChapter(adsSeen = 2, promptsShown = 0, lastPrompt = null)
        tap("看广告继续收听", dialogRoot(album.childFragmentManager.fragments.first { it is AlbumChapterFragment }, "VipDialog"))
        assertTrue(AppHost.runUntil { QmctDbWorkHelper.chapterList.any { it.id == 10603L } })
        // The ad watched from the prompt raises the count from the preset 2 to 3.
        assertEquals(3, kuePrefs(Kue.kue).getInt("ad_show_count", 0))

        // unlock_ball (3) prompts already shown in the window: straight to the ad
        QmctDataBase.getDatabase().clearAllTables()
        // With the 3 prompts already shown and the last one just now, the limit is reached, so the
        // ad runs and no VipDialog is added.
        album = tapLockedChapter(adsSeen = 2, promptsShown = 3, lastPrompt = System.currentTimeMillis())
        assertTrue(AppHost.runUntil { QmctDbWorkHelper.chapterList.any { it.id == 10603L } })
        assertNull(album.childFragmentManager.findFragmentByTag("VipDialog"))

        // the window (unlock_time, 30 min) has passed: straight to the ad as well
        QmctDataBase.getDatabase().clearAllTables()
        // 31 minutes ago is past the 30-minute window.
        album = tapLockedChapter(adsSeen = 2, promptsShown = 0, lastPrompt = System.currentTimeMillis() - 31 * 60_000L)
        assertTrue(AppHost.runUntil { QmctDbWorkHelper.chapterList.any { it.id == 10603L } })
        // Once the window has passed, boll_count is reset to 0 instead of being counted up.
        assertEquals(0, kuePrefs(Kue.kue).getInt("boll_count", 0))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before any test of the class; the tests call AppHost.startServer() again
            // to reach the server.
            AppHost.startServer()
        }
    }
}
