package com.ys.peaswalk.component

import app.fragment.router.FragmentRouter
import app.util3.KvStore
import host.AppHost
import host.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoCollectTest {

    /**
     * The interest page, opened by its route from the started app: a gender, then the server's
     * categories; a third pick submits at once, the server orders the user's recommendations by
     * them, and the page goes home with its shown-once flag set.
     */
    @Test
    fun aGenderAndThreeInterestsReachTheServerAndTheAppGoesHome() {
        val activity = AppHost.launch()
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
        FragmentRouter.lastNavigateTime = 0
        FragmentRouter.openUri("/app/infoCollect")
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/infoCollect" })
        Ui.tap(activity, "女生")
        for (name in listOf("儿童故事", "历史人文", "相声评书")) Ui.tap(activity, name)
        assertTrue("home again", AppHost.runUntil { FragmentRouter.getTopBaseFragment() is MainFragment })
        assertTrue(KvStore.getBool("is_infocollect_showed", false))
        val blocks = Ui.askServer(activity, "album/user_recommend").asJsonArray.map { it.asJsonObject["title"].asString }
        assertEquals(listOf("相声评书", "儿童故事", "历史人文"), blocks.take(3))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
