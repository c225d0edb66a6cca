/*
 * Starts the app from its launcher activity against the stub server and checks what home and the
 * leaderboard tab show. The expected texts are read from the server's own catalogue.json resource,
 * so they follow that fixture rather than being hard-coded. Each test launches a new activity
 * through AppHost. AppHost.runUntil drives the main looper until home's route is current, and then
 * until the screen texts contain the catalogue's names.
 */
package host

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.auth.AppTokenStore
import app.fragment.router.FragmentRouter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.ys.peaswalk.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The app from its launcher activity, against the backend stand-in: StartApp, MainActivity,
 * splash (a guest session, the nav tabs), the splash ad, home. README's start command runs this
 * class; it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsFromTheLauncherToHomeWithTheServersCatalogue() {
        val activity = AppHost.launch()
        assertTrue("home is reached", AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
        // This is the same resource the server answers from, so categories and album titles match
        // what the app was sent.
        val catalogue = JsonParser.parseReader(StubServer::class.java.getResourceAsStream("/catalogue.json")!!.reader()).asJsonObject
        val categories = catalogue.getAsJsonArray("categories").map { it.asJsonObject["category_name"].asString }
        val albums = catalogue.getAsJsonArray("albums").map { it.asJsonObject["album_title"].asString }
        var screen = emptyList<String>()
        // This runUntil is not asserted on its own. It only keeps refreshing the screen snapshot
        // until the content has arrived or the timeout passes; the asserts below judge the
        // snapshot.
        AppHost.runUntil { screen = AppHost.screenTexts(activity); screen.containsAll(categories) && albums.any { it in screen } }
        println("home screen: $screen")

        // no token was stored: splash opened a guest session with the server
        assertTrue(AppTokenStore.getAuthorization(activity).isNotEmpty())
        assertTrue("categories", screen.containsAll(categories))
        // All categories must show, but only one album is required, because a row may show a
        // subset of the catalogue's albums.
        assertTrue("recommendations", screen.contains(catalogue.getAsJsonObject("sift_recommend")["title"].asString) && albums.any { it in screen })
        assertTrue("tabs", screen.containsAll(listOf("首页", "排行")))

        // the rows bound again (as a refresh does): each row's list keeps its one divider
        fun rowLists() = AppHost.recyclerViews(activity).filter { it.id == com.zm.module.walk.R.id.rvItemHome }
        // The outer home list rebinds every row. If a bind added a decoration each time, each
        // inner list would then hold 2 dividers instead of 1.
        rowLists().first().rootView.findViewById<RecyclerView>(com.zm.module.walk.R.id.rvHomeMain).adapter!!.notifyDataSetChanged()
        // The rebind runs on the main looper, so it is idled before the decorations are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rowLists().isNotEmpty() && rowLists().all { it.itemDecorationCount == 1 })
    }

    @Test
    fun theLeaderboardTabShowsTheServersRanks() {
        val activity = AppHost.launch()
        AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" }
        // Setting the selected item goes through the same listener a tap on the leaderboard tab
        // does.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_1
        val catalogue = JsonParser.parseReader(StubServer::class.java.getResourceAsStream("/catalogue.json")!!.reader()).asJsonObject
        val ranks = catalogue.getAsJsonArray("ranks").map { it.asJsonObject["level1_rank_title"].asString }
        val albums = catalogue.getAsJsonArray("albums").map { it.asJsonObject["album_title"].asString }
        var screen = emptyList<String>()
        AppHost.runUntil { screen = AppHost.screenTexts(activity); screen.containsAll(ranks) && albums.any { it in screen } }
        println("leaderboard: $screen")
        assertTrue(screen.containsAll(ranks) && albums.any { it in screen })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // This starts the server once for the class, before any test. That sets the backend
            // property the app reads, so launch() must come after it.
            AppHost.startServer()
        }
    }
}
