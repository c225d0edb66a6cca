package com.zm.module.task.component

import android.app.Activity
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zm.module.task.R
import host.AppHost
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import wendu.webviewjavascriptbridge.WVJBWebView

/** The task pages as the tests reach them: home's task tab, and the web engine's load of a page. */
object TaskTab {
    /** Selects home's task tab (third in the server's nav) and gives its web view once the page is asked for. */
    fun open(activity: Activity): WVJBWebView {
        activity.findViewById<BottomNavigationView>(com.ys.peaswalk.R.id.bottom_navigation).selectedItemId =
            com.ys.peaswalk.R.id.navigation_3
        var webView: WVJBWebView? = null
        assertTrue(AppHost.runUntil {
            webView = activity.findViewById(R.id.webview)
            webView?.let { shadowOf(it).lastLoadedUrl } != null
        })
        return webView!!
    }

    /** The web view's engine reports the page loaded: the bridge injects its JS half and delivers what waited. */
    fun pageLoaded(webView: WebView) {
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
    }
}
