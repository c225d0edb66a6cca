/*
 * Hosts an H5 page in a bridge-enabled WebView and calls its updateLele handler when the fragment
 * is shown, becomes visible or finishes its first page. On first visibility it wires observers,
 * then configures and loads the WebView. It also registers a client whose load errors swap the
 * WebView for the clNetError panel, and ProgressChromeClient and reloadWebView together bring the
 * page back. Back presses go to the page while it is on the H5 base URL.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.util3.Logger
import callback.OnShowChangedListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseFragment
import com.zm.datareport.BDReportHelper
import com.zm.module.task.R
import app.auth.H5Urls
import app.events.BooleanEventBus
import app.events.UserInfoLiveData
import kotlinx.android.synthetic.main.fragment_task.*
import app.util.isNetworkAvailable
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 乐乐页面(H5)
 */
@Route(path = "/module_task/active")
class LeleFragment : BaseFragment(), OnShowChangedListener {

    /**
     * Injected by ARouter from the route extras and passed as is to WVJBWebViewHelper.loadUrl; it
     * stays empty if no value is supplied.
     */
    @JvmField
    @Autowired
    var url: String = ""

    /**
     * Guards onPageFinished so updateLele is pushed after the first finished page only; later
     * pages rely on onShowChanged and onVisible instead.
     */
    private var firstLoad: Boolean = true

    override fun onShowChanged(isShow: Boolean) {
        if (isShow) {
            sendUpdateLele()
        }
        Logger.tag("Tag270").log("LeLEFragment isShow=" + isShow)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WVJBWebViewHelper.handleFileChooserResult(requestCode, resultCode, data)
    }

    /**
     * The reply from the page's clickBack handler that asks for the native back dialog; the
     * comparison uses equals, so only the string "0" matches, not a number.
     */
    private val BACK_ON_RESP = "0"

    /**
     * 页面属于H5时, 返回事件交给H5处理
     */
    override fun onBackPressed(): Boolean {
        val url = webview.url
        // Back is consumed as soon as the page is under the H5 base URL, before the page answers;
        // the asynchronous reply may then post true on the back_dialog channel. For other URLs the
        // method returns false and the caller handles back.
        if (url.contains(H5Urls.getH5BaseUrl())) {
            webview.callHandler("clickBack", null, object : WVJBWebView.WVJBResponseCallback<Any> {
                override fun onResult(data: Any?) {
                    if (data == BACK_ON_RESP) {
                        Logger.tag("Tag270").log(this@LeleFragment.javaClass.simpleName + " 触发返回")
                        LiveEventBus.get("back_dialog", Boolean::class.java).post(true)
                    }
                }
            })
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webview.destroy()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        BooleanEventBus.observe(this, Observer {
            reloadWebView()
        })

        UserInfoLiveData.observe(this, Observer {
            // Shows a snackbar only while resumed and only for a null or non-zero errorCode; zero
            // is the one code treated as success.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {//保证在Lele页面监听
                if (it.errorCode == null || it.errorCode != 0) {
                    snackbar(rootView, it.errorMessage)
                }
            }
        })

        val bundle = arguments
        // initWebView runs before loadUrl so the progress chrome client and cache settings are in
        // place before the first request.
        initWebView()
        WVJBWebViewHelper.loadUrl(webview, url, bundle)
        if (bundle != null && bundle.getBoolean("no_bar", false)) {
            app_bar.visibility = View.GONE
        }
        WVJBWebViewHelper.registerHandlers(this, webview, root_view, object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (firstLoad) {
                    sendUpdateLele()
                    firstLoad = false
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                showNetError()
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                showNetError()
            }
        })
        bindNetErrorClick()
    }

    inner class ProgressChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) {
                progressView?.visibility = View.GONE

            } else progressView?.setProgress(newProgress)

            // Shows the WebView again only once it is hidden, the error panel is hidden and
            // loading is complete. For example, reloadWebView hides clNetError, and at 100 the
            // page reappears; if the reload fails, showNetError reshows the panel and the WebView
            // stays hidden.
            if (webview != null && webview.visibility == View.GONE
                    && clNetError.visibility == View.GONE && newProgress == 100) {
                webview.visibility = View.VISIBLE
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    private fun showNetError() {
        clNetError.visibility = View.VISIBLE
        webview.visibility = View.GONE
    }

    private fun bindNetErrorClick() {
        clNetError.setOnClickListener {
            // Reloads only when a network is available; otherwise a toast is shown and the error
            // panel stays.
            if (isNetworkAvailable()) {
                reloadWebView()
            } else toast(R.string.tip_net_error)
        }
    }


    override fun onPause() {
        super.onPause()
        webview.onPause()
        webview.pauseTimers()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
        webview.resumeTimers()
        MobclickAgent.onPageStart(javaClass.simpleName)

        WVJBWebViewHelper.requestCalendarPermissionIfNeeded(this)
    }

    override fun onVisible() {
        super.onVisible()
        BDReportHelper.reportLlPage("ll_s")
        sendUpdateLele()
    }

    //==/== 初始化

    private fun initWebView() {
        if (context == null) return
        WVJBWebViewHelper.attachChromeClient(this, webview, ProgressChromeClient())

        webview.settings.apply {
            allowFileAccess = true
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }


    private fun reloadWebView() {
        // Hides the error panel and shows progress before reloading, which lets
        // ProgressChromeClient make the WebView visible again at 100.
        clNetError.visibility = View.GONE
        progressView?.visibility = View.VISIBLE
        WVJBWebViewHelper.reloadWebView(webview)
    }

    private fun sendUpdateLele() {
        webview?.callHandler("updateLele")
    }

}
