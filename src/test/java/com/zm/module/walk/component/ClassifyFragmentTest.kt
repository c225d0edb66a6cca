package com.zm.module.walk.component

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.fragment.router.FragmentRouter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.TypeAlbumsAdapter
import com.zm.module.walk.component.adapter.TypeTagAdapter
import host.AppHost
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Home's category row opens classify on the tapped category's tab; tags narrow, paging appends. */
@RunWith(RobolectricTestRunner::class)
class ClassifyFragmentTest {
    private val catalogue = JsonParser.parseReader(StubServer::class.java.getResourceAsStream("/catalogue.json")!!.reader()).asJsonObject
    private val categories = catalogue.getAsJsonArray("categories").map { it.asJsonObject }

    /** The server's titles of a category under a tag, in its order ("全部" is every album). */
    private fun titles(category: JsonObject, tag: String) = catalogue.getAsJsonArray("albums").map { it.asJsonObject }
        .filter { it["category_id"].asLong == category["id"].asLong && (tag == "全部" || it["album_tags"].asString.contains(tag)) }
        .map { it["album_title"].asString }

    private fun tapText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View? = find(root)!!
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        Thread.sleep(FragmentRouter.DEBOUNCE_MS + 50L) // the router drops a second page within 0.5 s
        v!!.performClick()
    }

    /** Scrolls the list to its end, then drags the page up as a finger does. */
    private fun pullUp(list: RecyclerView, refresh: SmartRefreshLayout) {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppHost.runUntil { true }
        val x = refresh.width / 2f
        var time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(time, time.also { time += 16 }, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, refresh.height - 10f)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, refresh.height - 10f - step * 15)
        touch(MotionEvent.ACTION_UP, refresh.height - 310f)
    }

    @Test
    fun aHomeCategoryOpensItsTabWhoseTagsNarrowAndWhoseAlbumsPage() {
        val activity = AppHost.launch() as FragmentActivity
        AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" }
        val children = categories[2]
        val home = activity.findViewById<RecyclerView>(R.id.rvClassify)
        AppHost.runUntil { AppHost.screenTexts(activity).contains(children["category_name"].asString) }
        tapText(home, children["category_name"].asString)
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/module_stackroom/classify" })

        val classify = activity.supportFragmentManager.fragments.last { it is ClassifyFragment }.requireView()
        val pager = classify.findViewById<ViewPager>(R.id.vpClassify)
        fun page() = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
        fun albums() = (page().findViewById<RecyclerView>(R.id.rvClassify).adapter as TypeAlbumsAdapter).data.map { it.album_title }
        fun tags() = (page().findViewById<RecyclerView>(R.id.rvMeun).adapter as TypeTagAdapter).data
        val childrenTags = children.getAsJsonArray("tags").map { it.asString }
        // the tapped category's tab, with its first tag chosen
        assertTrue(AppHost.runUntil { pager.adapter != null && albums() == titles(children, childrenTags[0]) })
        val tabs = classify.findViewById<TabLayout>(R.id.mTabLayout)
        assertEquals(children["category_name"].asString, tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        assertEquals(childrenTags, tags())

        // the first category: more tags than a row, more albums than a page
        val novels = categories[0]
        val novelTags = novels.getAsJsonArray("tags").map { it.asString }
        tabs.getTabAt(0)!!.select()
        assertTrue(AppHost.runUntil { pager.currentItem == 0 && runCatching { albums().size == 20 }.getOrDefault(false) })
        assertEquals(novelTags.take(3), tags())
        assertEquals(titles(novels, novelTags[0]).take(20), albums())
        // the pager made this tab's view anew, and its tags, kept and asked again, each ask for the first page:
        // the later answer lands before more is loaded, as a user's pull comes after the page is shown
        AppHost.runUntil(Duration.ofSeconds(1)) { false }
        pullUp(page().findViewById(R.id.rvClassify), page().findViewById(R.id.sflClassifyDetail))
        assertTrue(AppHost.runUntil { albums().size > 20 })
        assertEquals(titles(novels, novelTags[0]), albums())

        tapText(page().findViewById(R.id.rvMeun), novelTags[1])
        assertTrue(AppHost.runUntil { albums() == titles(novels, novelTags[1]) })

        // the fourth tag is only in the drop-down; picking it shows its row
        page().findViewById<View>(R.id.ivExpand).performClick()
        AppHost.runUntil { true }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        tapText(popup.contentView, novelTags[3])
        assertTrue(AppHost.runUntil { albums() == titles(novels, novelTags[3]) })
        assertEquals(listOf(novelTags[3]), tags())
        assertFalse(popup.isShowing)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
