package com.zm.module.task.component

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.auth.H5Urls
import app.fragment.router.FragmentRouter
import com.ys.peaswalk.component.MainFragment
import com.google.android.material.appbar.AppBarLayout
import com.zm.module.task.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * The task module's web pages, opened from home the way the app opens them (a tab, a route another page opens,
 * a page's own bridge call), and the JS bridge their pages talk to the app through: what the page's half of the
 * bridge sends into WVJBInterface, and what the app evaluates in the page.
 */
@RunWith(RobolectricTestRunner::class)
class TaskPagesTest {

    private fun home(): Activity {
        val activity = AppHost.launch()
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
        return activity
    }

    /** Opens [path] as another page does, and gives its fragment once its view is there. */
    private inline fun <reified T : Fragment> open(path: String, params: Map<String, Any>): T {
        FragmentRouter.lastNavigateTime = 0
        FragmentRouter.navigate(path, params)
        assertTrue(path, AppHost.runUntil { (FragmentRouter.getTopBaseFragment() as? T)?.view != null })
        return FragmentRouter.getTopBaseFragment() as T
    }

    /** What the page's half of the bridge sends for a call of [handler] with [data] under [callbackId]. */
    private fun fromPage(webView: WebView, handler: String, data: String = "null", callbackId: String? = null) {
        val id = if (callbackId == null) "" else ",\"callbackId\":\"$callbackId\""
        (shadowOf(webView).getJavascriptInterface("WVJBInterface") as WVJBWebView.WVJBInterface)
            .notice("""{"handlerName":"$handler","data":$data$id}""")
        AppHost.runUntil { true }
    }

    private fun evaluated(webView: WebView): String? = shadowOf(webView).lastEvaluatedJavascript

    private fun reply(callbackId: String, data: String) =
        """WebViewJavascriptBridge._handleMessageFromJava({"responseId":"$callbackId","responseData":$data});"""

    @Test
    fun theInAppBrowserOpensAUrlWithItsTitleBarAndGoindex() {
        home()
        // as the mine menu's step count entry opens it
        val page = open<WebViewPageFragment>("/module_task/page", mapOf("url" to H5Urls.getStepCountUrl()))
        val webView = page.requireView().findViewById<WVJBWebView>(R.id.webview)
        assertEquals(H5Urls.getStepCountUrl() + "?goindex=true", shadowOf(webView).lastLoadedUrl)
        assertTrue(page.requireView().findViewById<AppBarLayout>(R.id.app_bar).isShown)

        // the page's goBack closes it
        TaskTab.pageLoaded(webView)
        fromPage(webView, "goBack")
        assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment() !is WebViewPageFragment })

        // with show_toolbar, as the album page opens it: a title bar whose back arrow closes the page
        val titled = open<WebViewPageFragment>("/module_task/page", mapOf("url" to H5Urls.getReflectUrl(), "show_toolbar" to true))
        val toolbar = titled.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertTrue(toolbar.isShown)
        assertEquals("提示", titled.requireView().findViewById<TextView>(R.id.name_toolbar).text.toString())
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment() !is WebViewPageFragment })

        // a jumpyket6 marker first in the query is taken out, and the rest of the query stays
        val marked = open<WebViewPageFragment>("/module_task/page", mapOf("url" to H5Urls.getStepCountUrl() + "?jumpyket6=2&from=mine"))
        assertEquals(H5Urls.getStepCountUrl() + "?from=mine&goindex=true",
            shadowOf(marked.requireView().findViewById<WVJBWebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun theTaskTabLoadsItsPageWhoseMessagesReachTheirHandlers() {
        val activity = home()
        val page = TaskTab.open(activity)
        assertEquals("https://web.host-a.example/task?goindex=true", shadowOf(page).lastLoadedUrl)

        // a call the app makes before the page has its bridge waits for it: the first load refreshes the tasks
        TaskTab.pageLoaded(page)
        assertEquals("""WebViewJavascriptBridge._handleMessageFromJava({"handlerName":"updateTask"});""", evaluated(page))

        // the page asks, the handler answers under the page's callback id: a guest is not logged in
        fromPage(page, "checkLogin", callbackId = "cb_1_100")
        assertEquals(reply("cb_1_100", "true"), evaluated(page))

        // refreshAndClear reloads the page and drops its history
        fromPage(page, "refreshAndClear", callbackId = "cb_2_100")
        assertEquals(1, shadowOf(page).reloadInvocations)
        assertTrue(shadowOf(page).wasClearHistoryCalled())
        assertEquals(reply("cb_2_100", "\"1\""), evaluated(page))

        // a name no handler is registered under gets no answer
        fromPage(page, "noSuchHandler", callbackId = "cb_3_100")
        assertEquals(reply("cb_2_100", "\"1\""), evaluated(page))

        // refreshTaskPage goes through the task service back to the task tab, which asks its page to update
        fromPage(page, "refreshTaskPage")
        assertEquals("""WebViewJavascriptBridge._handleMessageFromJava({"handlerName":"updateTask"});""", evaluated(page))
    }

    @Test
    fun aLinkInAPageLoadsInItWithGoindexWhileOtherSchemesStayOut() {
        home()
        val page = open<WebViewPageFragment>("/module_task/page", mapOf("url" to H5Urls.getReflectUrl()))
        val webView = page.requireView().findViewById<WVJBWebView>(R.id.webview)
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://web.host-a.example/lottery?from=task"))
        assertEquals("https://web.host-a.example/lottery?from=task&goindex=true", shadowOf(webView).lastLoadedUrl)
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/business"))
        assertEquals("https://web.host-a.example/lottery?from=task&goindex=true", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun backOnAnH5PageAsksThePageWhichClosesItWhenThePageDidNotHandleIt() {
        home()
        val page = open<WebViewPageFragment>("/module_task/page", mapOf("url" to H5Urls.getReflectUrl()))
        val webView = page.requireView().findViewById<WVJBWebView>(R.id.webview)
        TaskTab.pageLoaded(webView)
        assertTrue(page.onBackPressed())
        val call = evaluated(webView)!!
        assertTrue(call, call.contains(""""handlerName":"clickBack""""))
        val callbackId = Regex(""""callbackId":"([^"]+)"""").find(call)!!.groupValues[1]
        // the page's answer "0": it did not go back itself
        (shadowOf(webView).getJavascriptInterface("WVJBInterface") as WVJBWebView.WVJBInterface)
            .notice("""{"responseId":"$callbackId","responseData":"0"}""")
        assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment() !is WebViewPageFragment })
    }

    @Test
    fun theActivityAndH5TabPagesOpenByTheirRoutes() {
        home()
        val lele = open<LeleFragment>("/module_task/active", mapOf("url" to "https://web.host-a.example/lele"))
        assertEquals("https://web.host-a.example/lele?goindex=true",
            shadowOf(lele.requireView().findViewById<WVJBWebView>(R.id.webview)).lastLoadedUrl)
        val tab = open<H5TabFragment>("/module_task/h5tab", mapOf("url" to "https://web.host-a.example/h5?a=1"))
        assertEquals("https://web.host-a.example/h5?a=1&goindex=true",
            shadowOf(tab.requireView().findViewById<WVJBWebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun theGamePageOpensByItsRouteAndItsBridgeAnswers() {
        home()
        val game = open<GameWebViewPageFragment>("/module_task/game", mapOf("url" to "https://game-h5.example/plane"))
        val webView = game.requireView().findViewById<WVJBWebView>(R.id.webview)
        assertEquals("https://game-h5.example/plane?goindex=true", shadowOf(webView).lastLoadedUrl)
        TaskTab.pageLoaded(webView)
        fromPage(webView, "refreshAndClear", callbackId = "cb_1_7")
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertEquals(reply("cb_1_7", "\"1\""), evaluated(webView))
    }

    @Test
    fun theX5PageOpensByItsRouteKeepsItsQueryAndItsBridgeAnswers() {
        home()
        val page = open<X5WebViewPageFragment>("/module_task/x5page", mapOf("url" to "https://web.host-a.example/x5"))
        // the X5 web view without its core runs on the system web view it holds
        val webView = page.requireView().findViewById<ZmX5WebView>(R.id.x5webview).view as WebView
        assertEquals("https://web.host-a.example/x5?goindex=true", shadowOf(webView).lastLoadedUrl)
        fromPage(webView, "checkLogin", callbackId = "cb_1_5")
        assertEquals(reply("cb_1_5", "true"), evaluated(webView))
        // with the calendar granted, a rain reminder whose payload is no JSON object is answered "0"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        fromPage(webView, "redBoxRainNotify", "\"x\"", callbackId = "cb_2_5")
        assertTrue(AppHost.runUntil { evaluated(webView) == reply("cb_2_5", "\"0\"") })

        // a jumpyket6 marker first in the query is taken out, and the rest of the query stays
        val marked = open<X5WebViewPageFragment>("/module_task/x5page", mapOf("url" to "https://web.host-a.example/x5?jumpyket6=2&from=task"))
        assertEquals("https://web.host-a.example/x5?from=task&goindex=true",
            shadowOf(marked.requireView().findViewById<ZmX5WebView>(R.id.x5webview).view as WebView).lastLoadedUrl)
    }

    @Test
    fun theX5AndGamePagesTheTaskPageOpensCloseOnTheirGoBackAndWithTheApp() {
        val activity = home()
        val task = TaskTab.open(activity).also(TaskTab::pageLoaded)
        fun push(path: String, url: String) {
            FragmentRouter.lastNavigateTime = 0
            fromPage(task, "pushUri", """{"url":"$path?url_str=${Uri.encode(url)}"}""")
            assertTrue(path, AppHost.runUntil { FragmentRouter.currentLocation == path && FragmentRouter.getTopBaseFragment()?.view != null })
        }
        fun goBack(webView: WebView) {
            fromPage(webView, "goBack")
            // the task tab is in front again
            assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment() is MainFragment && task.isShown })
        }
        fun x5Page() = FragmentRouter.getTopBaseFragment()!!.requireView().findViewById<ZmX5WebView>(R.id.x5webview).view as WebView
        fun gamePage() = FragmentRouter.getTopBaseFragment()!!.requireView().findViewById<WVJBWebView>(R.id.webview).also(TaskTab::pageLoaded)

        push("/module_task/x5page", "https://web.host-a.example/x5")
        goBack(x5Page())
        push("/module_task/game", "https://game-h5.example/plane")
        goBack(gamePage())

        // both open when the app closes
        push("/module_task/x5page", "https://web.host-a.example/x5")
        push("/module_task/game", "https://game-h5.example/plane")
        AppHost.close()
    }

    @Test
    fun aPagesGoWebViewPageOpensTheCustomerServiceChatOrTheInAppBrowser() {
        val activity = home()
        val page = open<WebViewPageFragment>("/module_task/page", mapOf("url" to H5Urls.getReflectUrl()))
        val webView = page.requireView().findViewById<WVJBWebView>(R.id.webview)
        TaskTab.pageLoaded(webView)

        val chat = "https://ykf-webchat.7moor.com/wapchat.html?accessId=1"
        fromPage(webView, "goWebViewPage", """{"url":"$chat"}""")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerServiceActivity::class.java.name, intent.component!!.className)
        val service = Robolectric.buildActivity(CustomerServiceActivity::class.java, intent).setup().get()
        assertEquals(chat, shadowOf(service.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        FragmentRouter.lastNavigateTime = 0
        fromPage(webView, "goWebViewPage", """{"url":"/lottery"}""")
        assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment()?.arguments?.getString("url") == H5Urls.getH5BaseUrl() + "/lottery" })
        assertFalse(FragmentRouter.getTopBaseFragment() === page)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
