/*
 * Hosts a WebView page with a JavaScript bridge, reached through the /module_task/page route, with
 * an optional toolbar, a progress bar and a network-error panel. Setup happens in
 * onFragmentFirstVisible: it subscribes to the event bus and to LiveData, configures the WebView,
 * loads url with the arguments bundle, registers bridge handlers with an error-reporting
 * WebViewClient, and requests an ad for the page URL. A load error swaps the WebView for the error
 * panel. Tapping the panel reloads, and ProgressChromeClient shows the WebView again once a load
 * reaches 100. Most methods use view!!, so they expect the fragment's view to exist.
 */
package com.zm.module.task.component

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.base.util.DialogPool
import com.zm.module.task.R
import component.ShoesAdditionDialog
import app.util.isNetworkAvailable
import entity.ShoesRewardEntity
import androidx.core.view.isVisible
import app.util3.DialogPoolManager
import app.auth.H5Urls
import app.events.BooleanEventBus
import app.events.UserInfoLiveData
import kotlin.jvm.JvmField
import livedata.CoinInfoLiveData
import livedata.ShoesReawrdLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

@Route(path = "/module_task/page")
class WebViewPageFragment : BaseFragment() {
    /**
     * Set by the generated injector. When it is empty, the ad request in onFragmentFirstVisible
     * falls back to the arguments' "url" string.
     */
    @JvmField
    @Autowired
    var url: String = ""

    /**
     * When true, onFragmentFirstVisible shows the toolbar, sets its title label and makes its
     * navigation icon pop the back stack.
     */
    @JvmField
    @Autowired
    var showToolbar: Boolean = false

    /**
     * Toolbar label. An empty value shows the fixed text "提示" instead.
     */
    @JvmField
    @Autowired
    var title: String = ""

    /**
     * The only request code that onRequestPermissionsResult reacts to.
     */
    private val permissionRequestCode = 1

    /**
     * One dialog instance is reused for every reward. showRewardDialog refills it rather than
     * creating a new one.
     */
    var shoesAdditionDialog: ShoesAdditionDialog = ShoesAdditionDialog.newInstance()

    /**
     * Makes the error panel a retry button. It reloads only when isNetworkAvailable reports a
     * connection and otherwise shows the network-error toast.
     */
    private fun bindNetErrorClick() {
        val clTopError = view!!.findViewById<ConstraintLayout>(R.id.clNetError)
        clTopError.setOnClickListener {
            if (isNetworkAvailable()) {
                reloadWebView()
            } else {
                toast(R.string.tip_net_error)
            }
        }
    }

    /**
     * Does nothing without a context. It attaches ProgressChromeClient through the helper, then
     * enables file access and the app cache. Cache mode -1 is the value of
     * WebSettings.LOAD_DEFAULT.
     */
    private fun initWebView() {
        if (context == null) {
            return
        }

        val wvjbWebView = view!!.findViewById<WVJBWebView>(R.id.webview)
        WVJBWebViewHelper.attachChromeClient(this, wvjbWebView, ProgressChromeClient())
        val settings = wvjbWebView.settings
        settings.setAllowFileAccess(true)
        settings.setAppCacheEnabled(true)
        settings.setCacheMode(-1)
    }

    /**
     * Hides the error panel and shows the progress bar before reloading. A WebView hidden by
     * showNetErrorView stays hidden until ProgressChromeClient sees progress 100.
     */
    private fun reloadWebView() {
        val clTopError = view!!.findViewById<ConstraintLayout>(R.id.clNetError)
        clTopError.visibility = View.GONE
        val progressView = view!!.findViewById<ProgressView>(R.id.progressView)
        progressView?.visibility = View.VISIBLE
        WVJBWebViewHelper.reloadWebView(view!!.findViewById<WVJBWebView>(R.id.webview))
    }

    /**
     * Called from both onReceivedError overloads. Hiding the WebView here is the state that
     * ProgressChromeClient later checks to restore it.
     */
    private fun showNetErrorView() {
        val clTopError = view!!.findViewById<ConstraintLayout>(R.id.clNetError)
        clTopError.visibility = View.VISIBLE
        view!!.findViewById<WVJBWebView>(R.id.webview).visibility = View.GONE
    }

    /**
     * 展示开鞋带积分对话框
     */
    private fun showRewardDialog(shoesReward: ShoesRewardEntity) {
        // Fills the shared dialog with the reward's amount, level and image, then queues it in the
        // "main" pool under the tag "shoesAddition" with priority 1 on BaseActivity.activity's
        // fragment manager. Any Throwable from these steps is caught and ignored, so the result is
        // just no dialog.
        try {
            // A dialog instance that is still attached is dismissed before it gets new values and
            // is queued again.
            if (shoesAdditionDialog.isAdded)
                shoesAdditionDialog.dismissDialog()

            shoesAdditionDialog.setAmount(shoesReward.amount)
            shoesAdditionDialog.setLevel(shoesReward.level)
            shoesAdditionDialog.setImg(shoesReward.img)
            DialogPoolManager.getPool("main").apply {
                enqueue(
                    DialogPool.PriorityDialog(
                        shoesAdditionDialog,
                        "shoesAddition",
                        BaseActivity.activity.supportFragmentManager,
                        1
                    )
                )
            }
        } catch (error: Throwable) {

        }
    }

    /**
     * Returns true when this fragment handled back. With the error panel visible, it pops the
     * route. Otherwise, for pages whose URL starts with H5Urls.getH5BaseUrl(), it calls the page's
     * "clickBack" bridge handler and returns true at once. The route is popped later, and only if
     * the page answers "0". Any other URL, or a null URL, returns false.
     */
    override fun onBackPressed(): Boolean {
        val clTopError = view!!.findViewById<ConstraintLayout>(R.id.clNetError)
        return if (clTopError.visibility == View.VISIBLE) {
            // 如果直接显示了NetErrorView
            router.popBackStack()

            true
        } else {
            val wvjbWebView = view!!.findViewById<WVJBWebView>(R.id.webview)
            val webUrl = wvjbWebView.url
            return if (webUrl != null && webUrl.startsWith(H5Urls.getH5BaseUrl())) {
                view!!.findViewById<WVJBWebView>(R.id.webview)
                    .callHandler("clickBack", null) { it ->
                        Log.d("back", it.toString())
                        if (it == "0") {
                            router.popBackStack()
                        }
                    }

                true
            } else {
                false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_task, container, false)

    /**
     * The view is read null-safely here. The WebView is removed from its parent before its history
     * and cache are cleared and it is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val wvjbWebView = view?.findViewById<WVJBWebView>(R.id.webview)
        if (wvjbWebView != null) {
            if (wvjbWebView.parent != null)
                (wvjbWebView.parent as ViewGroup).removeView(wvjbWebView)
            wvjbWebView.clearHistory()
            wvjbWebView.clearCache(true)
            wvjbWebView.destroy()
        }
    }

    /**
     * Observers are bound to this fragment as lifecycle owner before the page is loaded. Any
     * Boolean event on BooleanEventBus triggers a reload, whatever its value.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        /// 接收本地事件
        BooleanEventBus.observe(this, Observer<Boolean> { reloadWebView() })
        // The title falls back to the fixed default text whenever title is empty.
        if (showToolbar) {
            val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.setNavigationOnClickListener {
                router.popBackStack()
            }

            toolbar?.let { it.isVisible = true }
            val nameToobar = view!!.findViewById<TextView>(R.id.name_toolbar)
            if (title.isNotEmpty()) {
                nameToobar.text = title
            } else {
                nameToobar.text = "提示"
            }
        }

        /// 状态监听
        UserInfoLiveData.observe(this) {
            // Updates are handled only while the fragment is resumed. An errorCode of exactly 0
            // reloads the page and confirms the binding. Any other result, including a null code,
            // shows errorMessage, but only when the router's current location is this route.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (it.errorCode != null && it.errorCode == 0) {
                    reloadWebView()
                    toast("绑定微信成功！")
                } else {
                    if (router.currentLocation == "/module_task/page")
                        toast(it.errorMessage)
                }
            }
        }

        // A successful reward shows the dialog and refreshes the coin info. Every non-null value
        // is then reset to null, so each reward is handled once. The null that follows is passed
        // over by both checks.
        ShoesReawrdLiveData.observe(this) {
            if (null != it && it.success) {
                showRewardDialog(it)
                CoinInfoLiveData.refresh()
            }
            if (it != null) {
                ShoesReawrdLiveData.postValue(null)
            }
        }

        // The same bundle goes to loadUrl and is read for the "no_bar" flag.
        val params = arguments

        initWebView()

        /// 加载网页
        WVJBWebViewHelper.loadUrl(view!!.findViewById(R.id.webview), url, params)
        // A "no_bar" value of true hides the whole app bar, including a toolbar shown above.
        if (params?.getBoolean("no_bar") == true) {
            view!!.findViewById<AppBarLayout>(R.id.app_bar).apply {
                visibility = View.GONE
            }
        }
        val rootView = view!!.findViewById<CoordinatorLayout>(R.id.root_view)
        // Both onReceivedError forms, the request-based one and the older error-code one, switch
        // the page to the error panel.
        WVJBWebViewHelper.registerHandlers(this,
            view!!.findViewById<WVJBWebView>(R.id.webview),
            rootView, object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    showNetErrorView()
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    showNetErrorView()
                }
            })

        // The ad request uses url, or the arguments' "url" when the field is empty. Nothing is
        // requested when both are null or empty.
        val strUrl = if (TextUtils.isEmpty(url)) {
            params?.getString("url")
        } else {
            url
        }
        Log.i("WebViewPageFragmentTag", "url=$strUrl")

        if (!strUrl.isNullOrEmpty()) {
            WVJBWebViewHelper.requestAdFromUrl(strUrl, this, rootView)
        }

        bindNetErrorClick()
    }

    /**
     * Pauses the WebView and its music through the helper and ends the analytics page that
     * onResume started.
     */
    override fun onPause() {
        super.onPause()
        val wvjbWebView = view!!.findViewById<WVJBWebView>(R.id.webview)
        wvjbWebView.onPause()
        WVJBWebViewHelper.stopMusic(wvjbWebView)
        MobclickAgent.onPageEnd(WebViewPageFragment::class.java.simpleName)
        try {
            val uri = Uri.parse(url)
            var game = uri.lastPathSegment
            if (game.isNullOrEmpty()) {
                game = uri.getQueryParameter("game")
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * For permissionRequestCode, shows the number of permissions in the result as a toast. Other
     * codes only reach super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            permissionRequestCode -> {
                toast(permissions.size.toString())
            }
        }
    }

    /**
     * Mirrors onPause. It resumes the WebView, restarts music and starts the analytics page.
     */
    override fun onResume() {
        super.onResume()
        val wvjbWebView = view!!.findViewById<WVJBWebView>(R.id.webview)
        wvjbWebView.onResume()
        WVJBWebViewHelper.startMusic(wvjbWebView)
        MobclickAgent.onPageStart(WebViewPageFragment::class.java.simpleName)
        try {
            val uri = Uri.parse(url)
            var game = uri.lastPathSegment
            if (game.isNullOrEmpty()) {
                game = uri.getQueryParameter("game")
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * At progress 100 it hides the progress bar; below that it updates the bar. The WebView
     * becomes visible again only when a load reaches 100 while the WebView is hidden and the error
     * panel is hidden, which is the state reloadWebView leaves after an earlier error. The first
     * check on getView() short-circuits the chain, so the later getView()!! runs only when the
     * view exists.
     */
    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) {
                val progressbar = getView()?.findViewById<ProgressView>(R.id.progressView)
                progressbar?.visibility = View.GONE
            } else {
                val progressbar = getView()?.findViewById<ProgressView>(R.id.progressView)
                progressbar?.setProgress(newProgress)
            }

            if (getView()?.findViewById<WVJBWebView>(R.id.webview) != null
                && getView()?.findViewById<WVJBWebView>(R.id.webview)?.visibility == View.GONE
                && getView()!!.findViewById<ConstraintLayout>(R.id.clNetError).visibility == View.GONE
                && newProgress == 100
            ) {
                getView()?.findViewById<WVJBWebView>(R.id.webview)?.visibility = View.VISIBLE
            }

            super.onProgressChanged(view, newProgress)
        }
    }
}
