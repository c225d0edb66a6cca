/*
 * Drives home's search page end to end against the stub server. The test launches the app, waits
 * for the router to reach home, then opens search by clicking the search box. Small helpers type a
 * word and press Enter, and read the history row's texts. Results, toasts and history arrive
 * asynchronously, so each check waits on AppHost.runUntil. The expected titles are read from the
 * /catalogue.json resource and filtered by the word, so the result list is not written into the
 * test.
 */
package com.zm.module.walk.component

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.fragment.router.FragmentRouter
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.JsonParser
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.SearchAdapter
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** Home's search box opens search: a blank word is refused, a word lists the server's titles and stays in the history. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    /**
     * Takes the last SearchFragment in the manager, so reopening after going back returns the
     * newly opened page and not an earlier one.
     */
    private fun FragmentActivity.openSearch(): View {
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L) // the router drops a second page within 0.5 s
        findViewById<View>(R.id.etSearch).performClick()
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/module_stackroom/search" })
        return supportFragmentManager.fragments.last { it is SearchFragment }.requireView()
    }

    /**
     * Sets the text first, then sends only the key-down of Enter; the test relies on that alone
     * starting the search.
     */
    private fun View.search(word: String) = findViewById<EditText>(R.id.etSearch).run {
        setText(word)
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    /**
     * Every child of the history row is cast to TextView, so any other kind of child would fail
     * this helper.
     */
    private fun View.history() = findViewById<FlexboxLayout>(R.id.flSearchRecord).let { f -> (0 until f.childCount).map { (f.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun aWordListsTheServersTitlesAndStaysInTheHistoryUntilDeleted() {
        val activity = AppHost.launch() as FragmentActivity
        AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" }
        var search = activity.openSearch()

        // Two spaces count as blank: the page shows the hint as a toast and keeps the result count
        // hidden.
        search.search("  ")
        AppHost.runUntil { true }
        assertEquals(activity.getString(R.string.hint_search), ShadowToast.getTextOfLatestToast())
        assertFalse(search.findViewById<View>(R.id.tvSearchResult).isShown)

        val word = "雾港"
        // Keeps catalogue order, and the comparison below is of ordered lists, so the page must
        // list matches in that same order.
        val titles = JsonParser.parseReader(StubServer::class.java.getResourceAsStream("/catalogue.json")!!.reader()).asJsonObject
            .getAsJsonArray("albums").map { it.asJsonObject["album_title"].asString }.filter { it.contains(word) }
        search.search(word)
        val results = search.findViewById<RecyclerView>(R.id.rvSearch).adapter as SearchAdapter
        assertTrue(AppHost.runUntil { results.data.map { it.album_title } == titles })
        // Built from the match count; for example, three matches read "找到 3 本书籍".
        assertEquals("找到 ${titles.size} 本书籍", search.findViewById<TextView>(R.id.tvSearchResult).text.toString())

        search.findViewById<View>(R.id.tvBack).performClick()
        // A condition that is never true just runs the app for one second, letting the back
        // navigation settle before search opens again.
        AppHost.runUntil(java.time.Duration.ofSeconds(1)) { false }
        search = activity.openSearch()
        // newest first, and the refused blank word was not kept
        assertTrue(AppHost.runUntil { search.history().firstOrNull() == word })
        assertFalse(search.history().any { it.isBlank() })

        search.findViewById<View>(R.id.tvRecordDelete).performClick()
        AppHost.runUntil { true }
        // The confirmation dialog is found by its tag; tvKnow confirms, after which the row
        // empties and the delete button hides.
        val dialog = activity.supportFragmentManager.findFragmentByTag("showDeleteHistory") as DialogFragment
        dialog.requireDialog().findViewById<View>(R.id.tvKnow).performClick()
        assertTrue(AppHost.runUntil { search.history().isEmpty() && !search.findViewById<View>(R.id.tvRecordDelete).isShown })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
