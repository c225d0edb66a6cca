package app.init

import app.analytics.facebook.FacebookInit
import app.init.sdk.SdkInitializer
import app.init.vendor.BuglyInitializer
import app.init.vendor.PushInitializer
import app.init.vendor.UmengInitializer
import app.realization.ReaInit
import com.google.gson.JsonObject
import configs.Constants
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
class LaunchLayerTest {

    /**
     * The initializers are objects, which outlive a test's application in this JVM: the ones an
     * earlier test's start ran are set back first, then this test's application is made, as a
     * process start on a device makes it.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun theStartRunsTheInitializersTheChannelAllows() {
        listOf(UmengInitializer, BuglyInitializer, PushInitializer, SdkInitializer, ReaInit, FacebookInit).forEach { it.setInitDone(false) }
        AppHost.launch()
        assertTrue(UmengInitializer.isPreInitDone && UmengInitializer.isInitDone())
        assertTrue(ReaInit.isPreInitDone && ReaInit.isInitDone())
        assertTrue(BuglyInitializer.isInitDone() && SdkInitializer.isInitDone() && PushInitializer.isInitDone())
        assertFalse("not allowed on this channel", FacebookInit.isInitDone())
        // push: the client ids reach the server, with the app's code from its BuildConfig
        var ids: JsonObject? = null
        assertTrue(AppHost.runUntil { ids = server.pushIds(Constants.getUdi()); ids != null })
        assertEquals("353", ids!!["app_code"].asString)
    }

    @Test
    fun aHookThatThrowsIsTriedAgainAndAPlatformNotAllowedNeverRuns() {
        var preInits = 0
        var inits = 0
        var allowed = true
        val initializer = object : BaseInitializer() {
            override fun onPreInit() {
                if (++preInits == 1) throw IllegalStateException("not ready")
            }

            override fun onInit() {
                inits++
            }

            override fun getPlatformId(): Int = 1
            override fun isPlatformAllowed(): Boolean = allowed
        }
        initializer.preInit()
        assertFalse(initializer.isPreInitDone)
        initializer.preInit()
        initializer.preInit()
        assertTrue(initializer.isPreInitDone)
        assertEquals(2, preInits)

        allowed = false
        initializer.init()
        assertEquals(0, inits)
        allowed = true
        initializer.init()
        initializer.init()
        assertEquals(1, inits)
    }

    companion object {
        private lateinit var server: stubs.server.StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppHost.startServer()
        }
    }
}
