/*
 * Shows a routed web page in an X5 WebView, with an optional toolbar, a network-error panel and a
 * reward dialog. All setup runs once in onFragmentFirstVisible. It subscribes to the event and
 * live-data sources, configures the WebView, loads the url through ZmX5WebViewHelper and installs
 * a client that reacts to load errors. An error swaps the WebView for clNetError. reloadPage hides
 * that panel again, and ProgressChromeClient only makes the WebView visible once loading reaches
 * 100 with no error showing. The lifecycle callbacks pause and resume the WebView and its timers,
 * and onDestroyView detaches and destroys it.
 */
package com.zm.module.task.component

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.base.util.DialogPool
import com.zm.module.task.R
import app.util.isNetworkAvailable
import component.ShoesAdditionDialog
import entity.ShoesRewardEntity
import androidx.core.view.isVisible
import app.auth.H5Urls
import app.util3.DialogPoolManager
import app.events.BooleanEventBus
import app.events.UserInfoLiveData
import kotlinx.android.synthetic.main.fragment_x5webviewpage.*
import livedata.CoinInfoLiveData
import livedata.ShoesReawrdLiveData
import kotlin.jvm.JvmField

@Route(path = "/module_task/x5page")
class X5WebViewPageFragment : BaseFragment() {

    /**
     * Filled from the "url" argument by the generated injector. If it stays empty,
     * onFragmentFirstVisible reads "url" from the arguments itself before deciding whether to call
     * loadAd.
     */
    @Autowired
    @JvmField
    var url: String = ""

    /**
     * The argument key is "show_toolbar", not the field name. While this is false, the toolbar,
     * its back handler and its title are left untouched.
     */
    @Autowired(name = "show_toolbar")
    @JvmField
    var showToolbar: Boolean = false

    /**
     * When empty, the toolbar shows a fixed default text instead.
     */
    @Autowired
    @JvmField
    var title: String = ""

    /**
     * Only permission results carrying this request code reach the toast in
     * onRequestPermissionsResult.
     */
    private val permissionRequestCode = 1

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // Any value posted to the bus triggers a reload; the value itself is ignored.
        BooleanEventBus.observe(this) {
            reloadPage()
        }
        if (showToolbar) {
            toolbar?.setNavigationOnClickListener {
                router.popBackStack()
            }
            toolbar?.let { it.isVisible = true }
            if (title.isNotEmpty()) {
                name_toolbar.text = title
            } else {
                name_toolbar.text = "提示"
            }
        }


        UserInfoLiveData.observe(this) {
            // Only the fragment in the resumed state reacts. An update that arrives while another
            // screen is in front therefore neither reloads this page nor shows a toast.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                val code = it.errorCode
                if (code == 0) {
                    reloadPage()
                    toast("绑定微信成功！")
                } else {
                    // The error message is shown only while the router's current location is the
                    // other task page path, not this one.
                    if (router.currentLocation == "/module_task/page") {
                        toast(it.errorMessage)
                    }
                }
            }

        }

        // A successful reward both queues the dialog and refreshes the coin totals.
        ShoesReawrdLiveData.observe(this) {
            if (it != null && it.success) {
                showShoesReward(it)
                CoinInfoLiveData.refresh()
            }
            // Resets the value after handling so the same reward is not shown again. A null
            // value is left as it is.
            if (it != null) {
                ShoesReawrdLiveData.postValue(null)
            }
        }

        val bundle = arguments
        // Runs before loadH5 so that the chrome client and settings are already in place for the
        // first load.
        initWebView()

        ZmX5WebViewHelper.loadH5(x5webview, url, bundle)

        // Hides the app bar only when "no_bar" is present and true; a missing key counts as false.
        if (bundle != null && bundle.getBoolean("no_bar", false)) {
            app_bar.visibility = View.GONE
        }

        // Both onReceivedError overloads, the request-based one and the error-code one, switch to
        // the error panel, whichever one the engine calls.
        ZmX5WebViewHelper.registerHandler(this, x5webview, root_view, object : WebViewClient() {

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                showNetError()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                showNetError()

            }
        })
        // The field takes priority over the raw argument. For example, url "" with a bundle "url"
        // of "a" gives "a", while a null or empty result skips loadAd.
        var openUrl = if (TextUtils.isEmpty(url)) {
            bundle?.getString("url")
        } else {
            url
        }
        if (openUrl?.isNotEmpty() == true) {
            ZmX5WebViewHelper.loadAd(openUrl, this, root_view)
        }
        bindNetErrorClick()
    }

    private fun bindNetErrorClick() {
        // A tap reloads only when the network is available; otherwise the panel stays visible and
        // a toast explains why.
        clNetError.setOnClickListener {
            if (isNetworkAvailable()) {
                reloadPage()
            } else {
                toast(R.string.tip_net_error)
            }
        }
    }

    private fun initWebView() {
        // Without a context the client and settings are skipped, but onFragmentFirstVisible still
        // goes on to load the url.
        if (context == null) {
            return
        }
        ZmX5WebViewHelper.setWebChromeClient(this, x5webview, ProgressChromeClient())
        val settings: WebSettings = x5webview.settings
        settings.allowFileAccess = true
        settings.setAppCacheEnabled(true)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    /**
     * The WebView is not made visible here. It stays hidden until ProgressChromeClient sees
     * progress 100 while the error panel is gone.
     */
    private fun reloadPage() {
        clNetError.visibility = View.GONE
        progressView?.visibility = View.VISIBLE
        ZmX5WebViewHelper.refreshWebView(x5webview)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is removed from its parent and its history and cache are cleared before
        // destroy is called.
        if (x5webview != null) {
            if (x5webview.parent != null) {
                val viewGroup = x5webview.parent as ViewGroup
                viewGroup.removeView(x5webview)
            }
            x5webview.clearHistory()
            x5webview.clearCache(true)
            x5webview.destroy()
        }
    }

    /**
     * Hides the WebView so that only the panel is shown; reloadPage and ProgressChromeClient undo
     * this.
     */
    private fun showNetError() {
        clNetError.visibility = View.VISIBLE
        x5webview.visibility = View.GONE
    }

    /**
     * A single dialog instance is reused for every reward; only its amount, level and image
     * change.
     */
    var shoesAdditionDialog = ShoesAdditionDialog.newInstance()

    /**
     * If the dialog is still showing, it is dismissed first. It is then queued in the "main" pool
     * with priority 1 on the activity's fragment manager. Any throwable is logged and not
     * rethrown.
     */
    private fun showShoesReward(shoesRewardEntity: ShoesRewardEntity) {
        try {
            val isAdd = shoesAdditionDialog.isAdded
            if (isAdd) {
                shoesAdditionDialog.dismissDialog()
            }
            shoesAdditionDialog.setAmount(shoesRewardEntity.amount)
            shoesAdditionDialog.setLevel(shoesRewardEntity.level)
            shoesAdditionDialog.setImg(shoesRewardEntity.img)
            DialogPoolManager.getPool("main").enqueue(
                DialogPool.PriorityDialog(
                    shoesAdditionDialog,
                    "shoesAddition",
                    BaseActivity.activity.supportFragmentManager,
                    1
                )
            )
        } catch (e: Throwable) {
            Log.e("X5WebViewPage", "showShoesReward failed", e)
        }
    }

    /**
     * Returns true when the fragment handles back itself. While the error panel shows, it pops the
     * page at once. For a page under the H5 base URL, it asks the page through the "clickBack"
     * handler and pops only if the reply is "0". It returns true right away because the reply
     * arrives later. Any other page returns false.
     */
    override fun onBackPressed(): Boolean {
        if (clNetError.visibility == View.VISIBLE) {
            router.popBackStack()
            return true
        }
        if (x5webview.url?.startsWith(H5Urls.getH5BaseUrl()) == true) {
            val method = "clickBack"
            x5webview.callHandler(method, null, object : ZmX5WebView.ResultCallback<Any> {
                override fun onResult(t: Any) {
                    Log.d("back", t.toString())
                    if (t == "0") {
                        router.popBackStack()
                    }
                }
            })
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != permissionRequestCode) {
            return
        }
        // Shows the number of permissions in the result as a toast.
        toast(permissions.size.toString())
    }

    inner class ProgressChromeClient : WebChromeClient() {
        /**
         * At 100 the progress bar is hidden; any lower value updates the bar.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) {
                progressView?.visibility = View.GONE
            } else {
                progressView?.setProgress(newProgress)
            }
            if (x5webview != null) {
                // For example, after reloadPage reaches 100 the panel is gone, so the WebView
                // reappears. If an error arrives before 100, the WebView stays hidden.
                if (x5webview.visibility == View.GONE && clNetError.visibility == View.GONE && newProgress == 100) {
                    x5webview.visibility = View.VISIBLE
                }
            }
            super.onProgressChanged(view, newProgress)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_x5webviewpage, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView and its timers, which onPause paused.
        x5webview.onResume()
        x5webview.resumeTimers()
        // The calendar permission is checked each time the fragment resumes, not only on its first
        // resume.
        ZmX5WebViewHelper.checkAndRequestCalendar(this)
        MobclickAgent.onPageStart(this::class.java.simpleName)
        try {
            val u = Uri.parse(this.url)
            if (u.lastPathSegment.isNullOrEmpty()) {
                u.getQueryParameter("game")
            }
        } catch (e: Throwable) {

        }

    }

    override fun onPause() {
        super.onPause()
        x5webview.onPause()
        x5webview.pauseTimers()
        // Stops audio through the helper, since pausing the WebView and its timers is followed by
        // this explicit stop.
        ZmX5WebViewHelper.stopMusic(x5webview)
        MobclickAgent.onPageEnd(this::class.java.simpleName)

        try {
            val u = Uri.parse(this.url)
            if (u.lastPathSegment.isNullOrEmpty()) {
                u.getQueryParameter("game")
            }

        } catch (e: Throwable) {
        }
    }
}
