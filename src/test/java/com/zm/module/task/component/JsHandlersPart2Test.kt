/*
 * Sends bridge messages to the app's ad, coin and game handlers from three pages and checks, in
 * order, every script the app evaluates back, plus the dialogs, views and coins that follow. home
 * resets shared state and launches to the home route; taskTab and gamePage open a page; fromPage
 * sends a message through WVJBInterface and evaluations collects what RecordingWebView records.
 * reply and call build the exact scripts expected for a callback response and for an app-to-page
 * handler call. coins refreshes CoinInfoLiveData from the server, and coin checks compare against
 * a balance read at the start of the test. One test swaps the ad factory for one that never fills.
 */
package com.zm.module.task.component

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.fragment.router.FragmentRouter
import base.repository.AdInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zm.base.Kue
import com.zm.module.task.R
import configs.files
import component.GameAdDialog
import component.JumpDialog
import component.NormalAdDialog
import component.OnlyCustomerRenderDialog
import host.AppHost
import livedata.CoinInfoLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import wendu.webviewjavascriptbridge.WVJBWebView
import java.time.Duration

/**
 * The JS names of the ads, coins and games, sent by pages opened from the start (the task tab, the game page, the
 * X5 page) through the bridge, against the ad stand-in (shown, reward, video complete, closed) and the backend
 * stand-in, which pays coin_per_level (10) coins per level.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JsHandlersPart2Test.RecordingWebView::class])
class JsHandlersPart2Test {

    /**
     * Resets state that lives on between tests in this JVM, then launches and waits for home.
     */
    private fun home(): Activity {
        // a fresh install: the app's settings file object outlives a test in this JVM
        Kue.kue.files().edit().clear().commit()
        // so is the coins' LiveData, with a post an earlier test left pending, which would hold back every later post
        LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }.set(CoinInfoLiveData,
            LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        val activity = AppHost.launch()
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
        return activity
    }

    private fun taskTab(activity: Activity): WVJBWebView = TaskTab.open(activity).also(TaskTab::pageLoaded)

    private fun gamePage(): GameWebViewPageFragment {
        // Zeroed so the router's debounce does not drop this navigation right after the launch.
        FragmentRouter.lastNavigateTime = 0
        FragmentRouter.navigate("/module_task/game", mapOf("url" to "https://game-h5.example/plane"))
        // Waits for both the game fragment and its view, since the web view is looked up in that
        // view next.
        assertTrue(AppHost.runUntil { (FragmentRouter.getTopBaseFragment() as? GameWebViewPageFragment)?.view != null })
        return (FragmentRouter.getTopBaseFragment() as GameWebViewPageFragment).also {
            // The game page's web view goes through pageLoaded, as the task tab's does.
            TaskTab.pageLoaded(it.requireView().findViewById(R.id.webview))
        }
    }

    /** The page calls [handler]; gives the [count] scripts the app then evaluates in the page, and any more soon after. */
    private fun fromPage(webView: WebView, handler: String, data: String, count: Int, callbackId: String = "cb_1") =
        evaluations(webView, count) {
            (shadowOf(webView).getJavascriptInterface("WVJBInterface") as WVJBWebView.WVJBInterface)
                .notice("""{"handlerName":"$handler","data":$data,"callbackId":"$callbackId"}""")
        }

    /** The scripts the app evaluates in the page after [action], in order: [count] of them, and any more soon after. */
    private fun evaluations(webView: WebView, count: Int, action: () -> Unit): List<String> {
        // The RecordingWebView shadow of this web view, holding every script evaluated so far.
        val scripts = Shadow.extract<RecordingWebView>(webView).scripts
        // Only scripts added after this point are credited to [action].
        val start = scripts.size
        action()
        // If fewer than [count] arrive, runUntil gives up and the shorter list fails the caller's
        // assertEquals.
        AppHost.runUntil { scripts.size - start >= count }
        // Five more rounds collect late scripts, so a test expecting exactly [count] fails when
        // the app sends more.
        repeat(5) { AppHost.runUntil { true } }
        // toList copies the sublist, so later recording can't change the result.
        return scripts.subList(start, scripts.size).toList()
    }

    /**
     * reply("\"1\"") answers with responseData as the JSON string "1", while reply("1") carries
     * the number 1.
     */
    private fun reply(data: String, callbackId: String = "cb_1") =
        """WebViewJavascriptBridge._handleMessageFromJava({"responseId":"$callbackId","responseData":$data});"""

    /**
     * With no data the field is left out: call("gameDoubleCallback") gives
     * {"handlerName":"gameDoubleCallback"}.
     */
    private fun call(name: String, data: String? = null) =
        """WebViewJavascriptBridge._handleMessageFromJava({"handlerName":"$name"${data?.let { ",\"data\":$it" } ?: ""}});"""

    /** The coins the server holds for this user, as the app reads them. */
    private fun coins(): Int {
        // Clearing the value first makes the wait below see the new read, not a stale value.
        CoinInfoLiveData.value = null
        CoinInfoLiveData.refresh()
        assertTrue(AppHost.runUntil { CoinInfoLiveData.value != null })
        return CoinInfoLiveData.value!!.coin
    }

    /**
     * Looks among the page's parent manager's fragments, where the page's dialogs are added.
     */
    private fun dialog(fragment: Fragment, type: Class<out DialogFragment>): DialogFragment? =
        fragment.parentFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isAdded } as DialogFragment?

    private fun text(dialog: DialogFragment, id: Int) =
        dialog.requireView().findViewById<TextView>(id).text.toString()

    /**
     * A view tagged "ad_placeholder" anywhere under [group] counts as a shown ad.
     */
    private fun hasAd(group: View): Boolean =
        group.tag == "ad_placeholder" || group is ViewGroup && (0 until group.childCount).any { hasAd(group.getChildAt(it)) }

    @Test
    fun videoAdCallsThePageBackWithItsTaskIdOnTheReward() {
        val page = taskTab(home())
        // The page gets its "1" reply first, then videoAdCallback with the task id 7 as its data.
        assertEquals(listOf(reply("\"1\""), call("videoAdCallback", "7")), fromPage(page, "videoAd", """{"taskId":7}""", 2))
    }

    @Test
    fun showGameAdDialogShowsTheCoinsTheServerPaidForTheLevelAndItsButtonGetsTheDouble() {
        home()
        // The balance before, so payouts are measured as differences.
        val before = coins()
        val game = gamePage()
        val webView = game.requireView().findViewById<WVJBWebView>(R.id.webview)
        // The handler answers "1" before the dialog shows.
        assertEquals(listOf(reply("\"1\"")),
            fromPage(webView, "showGameAdDialog", """{"level":3,"isSuccess":true,"energy":"5"}""", 1))
        assertTrue(AppHost.runUntil { dialog(game, GameAdDialog::class.java)?.view != null })
        val shown = dialog(game, GameAdDialog::class.java)!!
        // Level 3 at 10 coins per level gives 30, shown with the energy 5 from the message.
        assertEquals("恭喜获得30金币，能量5", text(shown, com.ys.peaswalk.R.id.tvCoin))
        // The server has paid those 30 coins by the time the dialog shows.
        assertEquals(before + 30, coins())

        // The button calls gameDoubleCallback in the page, the balance grows by another 30 to
        // before + 60, and the dialog goes away.
        assertEquals(listOf(call("gameDoubleCallback")), evaluations(webView, 1) {
            shown.requireView().findViewById<View>(com.ys.peaswalk.R.id.tvButton).performClick()
        })
        assertTrue(AppHost.runUntil { CoinInfoLiveData.value?.coin == before + 60 })
        assertFalse(shown.isAdded)
    }

    @Test
    fun showJumpAdDialogOnTheX5PageShowsTheLevelsCoinsAndItsButtonGetsTheDouble() {
        home()
        val before = coins()
        FragmentRouter.lastNavigateTime = 0
        FragmentRouter.navigate("/module_task/x5page", mapOf("url" to "https://web.host-a.example/x5"))
        assertTrue(AppHost.runUntil { (FragmentRouter.getTopBaseFragment() as? X5WebViewPageFragment)?.view != null })
        val page = FragmentRouter.getTopBaseFragment() as X5WebViewPageFragment
        // The X5 view's underlying view is an Android WebView here, so the same recording shadow
        // sees its scripts.
        val webView = page.requireView().findViewById<ZmX5WebView>(R.id.x5webview).view as WebView
        assertEquals(listOf(reply("\"1\"")), fromPage(webView, "showJumpAdDialog", """{"level":2,"callBack":"jumpDone"}""", 1))
        assertTrue(AppHost.runUntil { dialog(page, JumpDialog::class.java)?.view != null })
        val shown = dialog(page, JumpDialog::class.java)!!
        // Level 2 pays 20 coins.
        assertEquals("恭喜获得20金币", text(shown, com.ys.peaswalk.R.id.tvCoin))

        // The button calls the name given as callBack in the message, jumpDone.
        assertEquals(listOf(call("jumpDone")), evaluations(webView, 1) {
            shown.requireView().findViewById<View>(com.ys.peaswalk.R.id.tvButton).performClick()
        })
        // the level's coins and the double, which shows no second level dialog
        assertTrue(AppHost.runUntil { CoinInfoLiveData.value?.coin == before + 40 })
        // Three seconds pass without the dialog being added again.
        assertFalse(AppHost.runUntil(Duration.ofSeconds(3)) { dialog(page, JumpDialog::class.java) != null })
        // A fresh read from the server agrees with the LiveData value.
        assertEquals(before + 40, coins())
    }

    @Test
    fun theBlockGamesWinPaysOnTheServerAndUpdateCoinShowsItOnTheMineTab() {
        val activity = home()
        val nav = activity.findViewById<BottomNavigationView>(com.ys.peaswalk.R.id.bottom_navigation)
        // Selects, by item id, the bottom tab whose title is the mine label.
        nav.selectedItemId = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.title == "我的" }.itemId
        val coinText = { activity.findViewById<TextView>(com.ixvatia.module.mine.R.id.txt_current_coin)?.text?.toString() }
        val before = coins()
        // The mine tab first shows the starting balance.
        assertTrue(AppHost.runUntil { coinText() == before.toString() })

        val game = gamePage()
        val webView = game.requireView().findViewById<WVJBWebView>(R.id.webview)
        // fankuaiWin answers with one script whose data holds "coin":40, which is level 4 times
        // 10.
        val won = fromPage(webView, "fankuaiWin", """{"level":4}""", 1)
        assertEquals(1, won.size)
        assertTrue(won[0], won[0].contains(""""coin":40"""))
        // The win alone leaves the mine tab showing the old balance.
        assertEquals(before.toString(), coinText())

        // updateCoin, sent with callback id cb_2, answers "1", and the tab then shows the new
        // balance.
        assertEquals(listOf(reply("\"1\"", "cb_2")), fromPage(webView, "updateCoin", "null", 1, "cb_2"))
        assertTrue(AppHost.runUntil { coinText() == (before + 40).toString() })
    }

    @Test
    fun showNormalAdDialogPutsTheAdInThePageAndAnswersItsRateAndCloseNormalAdDialogRemovesIt() {
        home()
        val game = gamePage()
        val webView = game.requireView().findViewById<WVJBWebView>(R.id.webview)
        val box = game.requireView().findViewById<View>(R.id.body_dialog)
        val frame = game.requireView().findViewById<FrameLayout>(R.id.frame_ad)
        // On the game page the answer is a JSON object with resultCode "1" and rate -1.
        assertEquals(listOf(reply("""{"resultCode":"1","rate":-1}""")),
            fromPage(webView, "showNormalAdDialog", """{"adName":"in_game_feed","top":20}""", 1))
        // The ad box is shown, with an ad view inside its frame.
        assertEquals(View.VISIBLE, box.visibility)
        assertTrue(hasAd(frame))

        // Closing calls the page's adClosed with transId 3 before answering cb_2, then hides the
        // box and empties the frame.
        assertEquals(listOf(call("adClosed", "3"), reply("\"1\"", "cb_2")),
            fromPage(webView, "closeNormalAdDialog", """{"callBack":"adClosed","transId":3}""", 2, "cb_2"))
        assertEquals(View.GONE, box.visibility)
        assertEquals(0, frame.childCount)
    }

    @Test
    fun theTaskTabsNormalAdDialogAnswersOnceAndItsVideosRewardCallsThePageBack() {
        val activity = home()
        val page = taskTab(activity)
        val data = """{"coin":50,"type":1,"vedioAdName":"in_task_video2","dialogAdName":"in_task_feed","callBack":"rewarded","closeCallBack":"closed"}"""
        // On the task tab the reply is the number 1 and comes once, with no dialog callback
        // straight after.
        assertEquals(listOf(reply("1")), fromPage(page, "showNormalAdDialog", data, 1))
        // The dialog's host is the TaskFragment under the top page when there is one, else the top
        // page itself.
        val task = FragmentRouter.getTopBaseFragment()!!.childFragmentManager.fragments.firstOrNull { it is TaskFragment }
            ?: FragmentRouter.getTopBaseFragment()!!
        assertTrue(AppHost.runUntil { dialog(task, NormalAdDialog::class.java)?.view != null })
        val shown = dialog(task, NormalAdDialog::class.java)!!
        // The amount 50 comes from the message's coin.
        assertEquals("恭喜获得50金币", text(shown, com.ys.peaswalk.R.id.tvCoin))
        assertTrue(hasAd(shown.requireView()))

        // The button calls the message's callBack, rewarded, with 1 and closes the dialog;
        // closeCallBack is not called, as the exact list shows.
        assertEquals(listOf(call("rewarded", "1")), evaluations(page, 1) {
            shown.requireView().findViewById<View>(com.ys.peaswalk.R.id.tvButton).performClick()
        })
        assertFalse(shown.isAdded)
    }

    @Test
    fun showChaPingAdAndShowCustomerRenderAdDialogShowTheirAdAndCallThePageBackWhenItCloses() {
        val activity = home()
        val page = taskTab(activity)
        val root = activity.window.decorView
        // The reply comes first, then chaPingDone, and an ad view is somewhere in the window.
        assertEquals(listOf(reply("\"1\""), call("chaPingDone")),
            fromPage(page, "showChaPingAd", """{"callBack":"chaPingDone","chaPingAdName":"in_task_chaping"}""", 2))
        assertTrue(hasAd(root))

        val task = FragmentRouter.getTopBaseFragment()!!.childFragmentManager.fragments.firstOrNull { it is TaskFragment }
            ?: FragmentRouter.getTopBaseFragment()!!
        // With type 0 the page gets only renderDone and no reply, and no OnlyCustomerRenderDialog
        // is left added.
        val calls = fromPage(page, "showCustomerRenderAdDialog", """{"type":0,"dialogAdName":"in_task_dialog","callBack":"renderDone"}""", 1, "cb_2")
        assertEquals(listOf(call("renderDone")), calls)
        assertTrue(dialog(task, OnlyCustomerRenderDialog::class.java) == null)
    }

    @Test
    fun theGamesNormalAdVideoCallsThePageOnTheRewardAndWithItsTransIdOnlyOnceClosedAfterIt() {
        home()
        val webView = gamePage().requireView().findViewById<WVJBWebView>(R.id.webview)
        // Three scripts in order: the reply, videoDone with no data, then videoDone with transId
        // 5, and the extra rounds bring no fourth.
        assertEquals(listOf(reply("\"1\""), call("videoDone"), call("videoDone", "5")),
            fromPage(webView, "showNormalAdVideo", """{"callBack":"videoDone","video_pos":"in_game_video","transId":5}""", 3))
    }

    /** Notes every script evaluated in a web view, where Robolectric keeps the last one only. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        /**
         * Every script evaluated in this web view, in order.
         */
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts.add(script)
            // super keeps Robolectric's own record of the last script, which other code reads.
            super.evaluateJavascript(script, callback)
        }
    }

    /** The ad stand-in with no fill for any slot, as an ad network leaves a request unfilled at times. */
    @Implements(className = "selviria.ad.AdViewFactory", isInAndroidSdk = false)
    class ShadowNoFill {
        /**
         * Every request returns a LiveData already holding a failed AdInfo named after the slot,
         * so no ad ever loads.
         */
        @Implementation
        fun requestAd(sspName: String): LiveData<AdInfo>? =
            MutableLiveData(AdInfo().apply { success = false; this.sspName = sspName })
    }

    /**
     * The ad package must be instrumented for this shadow to apply to its class, which is outside
     * the Android SDK.
     */
    @Test
    @Config(shadows = [ShadowNoFill::class], instrumentedPackages = ["selviria.ad"])
    fun withNoFillOnlyTheActivitySlotsCallThePageBack() {
        val page = taskTab(home())
        // For the activity slot the callback comes before the reply.
        assertEquals(listOf(call("activityDone"), reply("\"1\"", "cb_1")),
            fromPage(page, "showChaPingAd", """{"callBack":"activityDone","chaPingAdName":"in_activity_chaping"}""", 2, "cb_1"))
        // For the task slot the page gets only the reply, with no taskDone.
        assertEquals(listOf(reply("\"1\"", "cb_2")),
            fromPage(page, "showChaPingAd", """{"callBack":"taskDone","chaPingAdName":"in_task_chaping"}""", 1, "cb_2"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class, before any test launches the app.
            AppHost.startServer()
        }
    }
}
