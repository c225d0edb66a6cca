/*
 * Opens the app's flavour screens by route and checks what they show and do. Before each test the
 * server is started, the stored settings are cleared, and the app is launched and waits for home;
 * close tears it down afterwards. Helpers find the top visible non-dialog fragment, open a route
 * or tap a visible text after sleeping past the router's debounce window, and check a tab's radio
 * button. The tests cover the flavour home's tabs, its quote button and sub-pages, and its music
 * for a guest, including that a closed home gets no more player updates.
 */
package com.zm.king

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.fragment.router.FragmentRouter
import com.lzx.starrysky.StarrySky
import com.zm.base.Kue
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

/**
 * The flavour screens from the started app: nothing in the app opens them but their routes, which
 * FragmentRouter.openUri reaches (a push or a notice names a page that way).
 */
@RunWith(RobolectricTestRunner::class)
class FlavourScreensTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        AppHost.startServer()
        // Clearing stored settings before launch keeps values written by an earlier test from
        // reaching this one.
        Kue.kue.files().edit().clear().commit()
        activity = AppHost.launch() as FragmentActivity
        // Every test starts from the home route, so routes opened later stack on top of it.
        assertTrue("home", AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
    }

    @After
    fun close() = AppHost.close()

    private fun texts() = AppHost.screenTexts(activity)

    /** The page on top. */
    private fun top() = activity.supportFragmentManager.fragments.last { it.isVisible && it !is androidx.fragment.app.DialogFragment }

    /**
     * Sleeping DEBOUNCE_MS plus 50 ms first puts this call outside the router's debounce window,
     * so openUri is not dropped as too soon after the last navigation.
     */
    private fun open(uri: String) {
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L)
        FragmentRouter.openUri(uri)
    }

    /**
     * Taps the first shown TextView, searching depth first from the decor view, whose text equals
     * [text] exactly; the !! fails the test if none is shown.
     */
    private fun tap(text: String) {
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L)
        fun find(view: View): View? = when {
            // A hidden view prunes its whole subtree, so text on a covered or invisible page is
            // never tapped.
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(activity.window.decorView)!!.performClick()
    }

    @Test
    fun flavourHomeShowsItsTabsAndTheMinePage() {
        open("/module_hw/index")
        // The tab labels and the quote button must all be on screen at once.
        assertTrue(AppHost.runUntil { texts().containsAll(listOf("首页", "我的", "万象", "换一句")) })
        tapTab("我的")
        // After the switch, the mine page's entries show and the home tab's content label is no
        // longer among the shown texts.
        assertTrue(AppHost.runUntil { texts().containsAll(listOf("设置", "登录")) && "万象" !in texts() })
    }

    /**
     * Finds the shown RadioButton labelled [name] and checks it; unlike tap, this search also
     * walks hidden containers, and only the button itself must be shown.
     */
    private fun tapTab(name: String) {
        fun find(view: View): RadioButton? = when {
            view is RadioButton && view.text == name && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(activity.window.decorView)!!.isChecked = true
    }

    @Test
    fun flavourHomeOpensItsPagesAndTheNextQuote() {
        open("/module_flavor/home")
        assertTrue(AppHost.runUntil { "万象" in texts() })
        // The quote button loads another quote, whose text and attribution are then expected on
        // screen.
        tap("换一句")
        assertTrue(AppHost.runUntil { texts().containsAll(listOf("人生", "——罗曼罗兰")) })
        // Each button label is paired with the route it should open.
        for ((button, page) in listOf("句子" to "/module_flavor/juzi", "知语" to "/module_flavor/zhiyu", "影视" to "/module_flavor/movie")) {
            tap(button)
            // A sub-page counts as open only when the route matches and the second child of its
            // root view is a TextView showing the button's label.
            assertTrue(page, AppHost.runUntil { FragmentRouter.currentLocation == page && (top().view as android.view.ViewGroup).getChildAt(1).let { it is TextView && it.text == button } })
            Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L)
            // The back button closes the sub-page, and the quote button showing again means the
            // flavour home is back on top.
            top().requireView().findViewById<View>(com.zm.share.R.id.iv_back).performClick()
            assertTrue(AppHost.runUntil { "换一句" in texts() })
        }
    }

    @Test
    fun asAGuestHomePlaysItsFirstTrackMusicPlaysTheTappedOneAndAClosedHomeHearsNoMore() {
        // The playback checks below assume a guest, so the starting state is asserted first.
        assertFalse(Constants.isVipMember())
        open("/module_flavor/home")
        // the player's chapter interceptor lets the flavour's own tracks by
        assertTrue(AppHost.runUntil { StarrySky.with().isPlaying() && StarrySky.with().getNowPlayingSongInfo()?.songId == "0" })
        assertTrue(AppHost.runUntil { "更多音乐" in texts() })
        tap("更多音乐")
        assertTrue(AppHost.runUntil { texts().containsAll(listOf("感人励志", "高山流水", "古韵中国", "江上清风")) })
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L)
        // play2 plays the second track; the player then reports songId "1" and that track's name.
        top().requireView().findViewById<View>(com.ys.peaswalk.R.id.play2).performClick()
        assertTrue(AppHost.runUntil { StarrySky.with().isPlaying() && StarrySky.with().getNowPlayingSongInfo()?.songId == "1" })
        assertEquals("高山流水", StarrySky.with().getNowPlayingSongInfo()?.songName)

        // back on home, then off it: the player's ticks no longer reach the closed page's views
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L)
        top().requireView().findViewById<View>(com.zm.share.R.id.iv_back).performClick()
        // Waiting for XyHomeFragment on top confirms back returned to the flavour home.
        assertTrue(AppHost.runUntil { top() is XyHomeFragment })
        // The time view is kept after its page closes so later writes to it can be watched for.
        val time = top().requireView().findViewById<TextView>(com.ys.peaswalk.R.id.tv_currenttime)
        activity.onBackPressed()
        assertTrue(AppHost.runUntil { top() !is XyHomeFragment })
        // A marker text is set; if anything still wrote to the detached view within two seconds
        // the text would change and runUntil would return true.
        time.text = "x"
        assertFalse(AppHost.runUntil(Duration.ofSeconds(2)) { time.text != "x" })
    }
}
