package com.ys.peaswalk.component

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ys.peaswalk.R
import com.ys.peaswalk.entity.NavTabEntity
import com.ys.peaswalk.service.MainService
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.base.BaseActivity
import com.zm.module.walk.component.LeaderboardFragment
import com.zm.module.walk.component.StackRoomFragment
import com.zm.module.walk.ui.vip.VipFragment
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    private fun tab(name: String, path: String) = Gson().fromJson("""{"name":"$name","path":"$path"}""", NavTabEntity::class.java)

    @Test
    fun navConfigTabsRightOfTheCentreAndUnknownPaths() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val tabs = listOf(
            tab("首页", "/module_stackroom/index"), tab("排行", "/module_walk/index"),
            tab("会员", "/module_walk/vip"), tab("活动", "/module_unknown/page")
        )
        ViewModelProvider(activity).get(MainViewModel::class.java).navTabs.value = tabs
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commit()
        shadowOf(Looper.getMainLooper()).idle()

        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        // the page adds the centre slot: a route without a skin icon still gets its tab, a path
        // without a page gets none
        assertEquals("会员", menu.findItem(R.id.navigation_3).title)
        assertTrue(menu.findItem(R.id.navigation_3).isVisible)
        assertFalse(menu.findItem(R.id.navigation_4).isVisible)
        assertEquals(4, tabs.size)
        assertTrue(MainService().getFragment("/module_walk/vip") is VipFragment)
        assertTrue(MainService().getFragment("/module_walk/index") is LeaderboardFragment)
        assertTrue(MainService().getFragment("/module_stackroom/index") is StackRoomFragment)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
