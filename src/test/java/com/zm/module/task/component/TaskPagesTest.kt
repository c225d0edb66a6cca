package com.zm.module.task.component

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.auth.H5Urls
import app.fragment.router.FragmentRouter
import com.google.android.material.appbar.AppBarLayout
import com.zm.module.task.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wendu.webviewjavascriptbridge.WVJBWebView

/** The task module's web pages, opened by their routes from home. */
@RunWith(RobolectricTestRunner::class)
class TaskPagesTest {

    @Test
    fun theInAppBrowserOpensAUrlWithItsTitleBarAndGoindex() {
        val activity = AppHost.launch()
        assertTrue(AppHost.runUntil { FragmentRouter.currentLocation == "/app/index" })
        // as the mine page's coins entry opens it
        FragmentRouter.navigate("/module_task/page", mapOf("url" to H5Urls.getReflectUrl()))
        assertTrue(AppHost.runUntil { FragmentRouter.getTopBaseFragment() is WebViewPageFragment })
        val page = FragmentRouter.getTopBaseFragment() as WebViewPageFragment
        AppHost.runUntil { page.view != null }
        val webView = page.requireView().findViewById<WVJBWebView>(R.id.webview)
        assertEquals(H5Urls.getReflectUrl(), shadowOf(webView).lastLoadedUrl)
        assertTrue(page.requireView().findViewById<AppBarLayout>(R.id.app_bar).isShown)
        println("page: ${shadowOf(webView).lastLoadedUrl}")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppHost.startServer()
        }
    }
}
