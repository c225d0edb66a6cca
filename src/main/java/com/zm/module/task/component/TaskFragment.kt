/*
 * Hosts a routed task page in a JavaScript-bridge WebView and keeps it in step with the fragment's
 * visibility and lifecycle. onFragmentFirstVisible does the one-time setup: it observes events,
 * configures and loads the WebView, and registers a WebViewClient that swaps in an error layout on
 * load failures. retry and the progress client swap that error layout back out. Visibility
 * callbacks, event observers and the first finished load all call refreshTask, which asks the page
 * to update its tasks. Views are looked up by id on each call.
 */
package com.zm.module.task.component

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import listener.ShowChangeListener

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseFragment
import com.zm.datareport.BDReportHelper
import com.zm.module.task.R

import app.util.isNetworkAvailable

import entity.UserInfoEntity

import app.util3.Logger

import app.auth.H5Urls

import kotlin.jvm.JvmField

import app.events.BooleanEventBus
import app.events.UserInfoLiveData

import wendu.webviewjavascriptbridge.WVJBWebView

@Route(path = "/module_task/index")
open class TaskFragment : BaseFragment(), ShowChangeListener {

    /**
     * Filled by ARouter injection from the route's extras when injection runs; otherwise it stays
     * empty. It is passed to loadUrl once, in onFragmentFirstVisible.
     */
    @Autowired
    @JvmField
    var url: String = ""

    /**
     * Stays true until the first onPageFinished, so later finishes, including retry reloads, do
     * not add an extra refreshTask.
     */
    private var firstLoad: Boolean = true

    /**
     * A tap on the error layout reloads only when a network is reported available; otherwise a
     * toast is shown and the error layout stays.
     */
    private fun bindNetErrorRetry() {
        requireView().findViewById<ConstraintLayout>(R.id.clNetError).apply {
            setOnClickListener {
                if (isNetworkAvailable()) {
                    retry()
                } else {
                    toast(R.string.tip_net_error)
                }
            }
        }
    }

    private fun initWebView() {
        // Returns without configuring anything when the fragment is not attached to a context.
        context ?: return

        requireView().findViewById<WVJBWebView>(R.id.webview).run {
            WVJBWebViewHelper.attachChromeClient(
                this@TaskFragment,
                this,
                ProgressChromeClient()
            )

            settings.apply {
                allowFileAccess = true
                setAppCacheEnabled(true)
                // LOAD_DEFAULT lets the WebView reuse cached responses as HTTP cache headers
                // allow.
                cacheMode = WebSettings.LOAD_DEFAULT
            }
        }
    }

    /**
     * Hiding the WebView here makes the progress client's reveal check fail until retry hides the
     * error layout again.
     */
    private fun showErrorLayout() {
        requireView().findViewById<ConstraintLayout>(R.id.clNetError).run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<WVJBWebView>(R.id.webview).run {
            visibility = View.GONE
        }
    }

    inner class ProgressChromeClient : WebChromeClient() {

        /**
         * At 100 the progress bar is hidden; any lower value is shown on it.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            when (newProgress) {
                100 -> {
                    this@TaskFragment.view?.findViewById<ProgressView>(R.id.progressView)?.run {
                        visibility = View.GONE
                    }
                }
                else -> {
                    this@TaskFragment.view?.findViewById<ProgressView>(R.id.progressView)?.run {
                        setProgress(newProgress)
                    }
                }
            }

            this@TaskFragment.view?.findViewById<WVJBWebView>(R.id.webview)?.run {
                // The WebView is shown again only when all three hold. For example, after retry
                // the error layout is GONE and the reload reaching 100 reveals the page. If an
                // error arrives during the reload, the error layout is visible and the page stays
                // hidden.
                if (visibility == View.GONE
                    && requireView().findViewById<ConstraintLayout>(R.id.clNetError).visibility == View.GONE && newProgress == 100
                ) {
                    visibility = View.VISIBLE
                }
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Asks the page to run its "updateTask" handler, and does nothing when the fragment has no
     * view.
     */
    fun refreshTask() {
        view?.findViewById<WVJBWebView>(R.id.webview)?.callHandler("updateTask")
    }

    fun retry() {
        requireView().findViewById<ConstraintLayout>(R.id.clNetError).run {
            visibility = View.GONE
        }
        requireView().findViewById<ProgressView>(R.id.progressView)?.run {
            visibility = View.VISIBLE
        }
        WVJBWebViewHelper.reloadWebView(requireView().findViewById<WVJBWebView>(R.id.webview))
    }

    override fun onShowChanged(isShow: Boolean) {
        // When shown, the page gets "sign" and then "updateTask". Hiding only logs.
        if (isShow) {
            view?.findViewById<WVJBWebView>(R.id.webview)?.callHandler("sign")
            refreshTask()
        }
        Logger.tag("Tag270").log("TaskFragment isShow=$isShow")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed on to the helper's file chooser handling.
        WVJBWebViewHelper.handleFileChooserResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        val url = requireView().findViewById<WVJBWebView>(R.id.webview).url
        // Back is handed to the page only for URLs under H5Urls.getH5BaseUrl(). True is returned at
        // once, and the fragment pops only when the page replies "0". Other URLs return false so
        // the caller handles back.
        return if (url?.startsWith(H5Urls.getH5BaseUrl()) == true) {
            requireView().findViewById<WVJBWebView>(R.id.webview).callHandler(
                "clickBack",
                null,
                object : WVJBWebView.WVJBResponseCallback<Any> {
                    override fun onResult(o: Any?) {
                        when (o) {
                            "0" -> {
                                router.popBackStack()
                            }
                        }
                    }
                })
            true
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<WVJBWebView>(R.id.webview).destroy()
    }

    /**
     * Runs once, on first visibility. Both observers are bound to this fragment's lifecycle.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        BooleanEventBus.observe(this, Observer<Boolean> { refreshTask() })
        UserInfoLiveData.observe(this, Observer<UserInfoEntity> { result ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (result.errorCode != 0) {
                    snackbar(rootView, result.errorMessage)
                } else {
                    refreshTask()
                }
            }
        })

        // The arguments are read once and used both for loading the page and for the "no_bar"
        // flag.
        val arguments = arguments
        initWebView()

        val webView = requireView().findViewById<WVJBWebView>(R.id.webview)
        WVJBWebViewHelper.loadUrl(
            webView,
            url,
            arguments
        )

        if (arguments != null) {
            // A missing key counts as false, so the app bar stays visible.
            val mNoBar = arguments.getBoolean("no_bar", false)
            if (mNoBar) {
                requireView().findViewById<AppBarLayout>(R.id.app_bar).run {
                    visibility = View.GONE
                }
            }
        }
        val coordinatorLayout = requireView().findViewById<CoordinatorLayout>(R.id.root_view)
        // Both onReceivedError overloads show the error layout. The request-based one is reported
        // for any resource, not only the main frame, so a failing subresource also hides the page.
        WVJBWebViewHelper.registerHandlers(this, webView, coordinatorLayout, object : WebViewClient() {

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                showErrorLayout()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                showErrorLayout()
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Logger.tag("Tag265").log("url=$url")

                // Refresh the tasks once, after the first finished page load
                if (firstLoad) {
                    refreshTask()
                    firstLoad = false
                }
            }
        })
        // The retry tap is bound only after the WebView and its client are set up, since retry
        // reloads that WebView.
        bindNetErrorRetry()
    }


    override fun onPause() {
        super.onPause()
        requireView().findViewById<WVJBWebView>(R.id.webview).run {
            onPause()
            // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
            // process, not only this one. onResume resumes them.
            pauseTimers()
        }
        // Ends the analytics page timing that onResume starts.
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WVJBWebView>(R.id.webview).run {
            onResume()
            resumeTimers()
        }
        MobclickAgent.onPageStart(javaClass.simpleName)
        // The helper is asked about calendar permission on every resume.
        WVJBWebViewHelper.requestCalendarPermissionIfNeeded(this)
    }

    override fun onVisible() {
        super.onVisible()
        // Each time the fragment becomes visible, the "zz_s" event is reported and the tasks are
        // refreshed.
        BDReportHelper.reportMakeMoney("zz_s")
        refreshTask()
    }


}
