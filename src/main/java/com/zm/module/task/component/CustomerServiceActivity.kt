/*
 * Shows a web page, taken from the "url" intent extra, in a WVJBWebView, and can hide the app bar
 * when "no_bar" is true. Failed loads swap the web view for a tappable error panel. Tapping the
 * panel reloads only when the network is available, and the web view becomes visible again once
 * progress reaches 100. File upload requests from the page open a system chooser. The pending
 * callback is kept in uploadMessage until onActivityResult answers it. Pause and resume forward to
 * the web view and record page start and end for analytics.
 */
package com.zm.module.task.component

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.zm.base.util.ToastUtils
import com.zm.module.task.R

import app.util.isNetworkAvailable

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 在线客服
 */
@Route(path = "/module_task/customerservice")
class CustomerServiceActivity : AppCompatActivity() {
    /**
     * Callback handed over by onShowFileChooser. It must get exactly one onReceiveValue call, in
     * onActivityResult, and is then set back to null.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    companion object {
        /**
         * Lets onActivityResult tell the chooser's result apart from other results sent to this
         * activity.
         */
        private const val FILE_CHOOSER_REQUEST_CODE = 10000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the two calls below, because every later findViewById lookup depends on
        // this layout.
        setContentView(R.layout.fragment_task2)
        initWebView()
        setupRetryListener()
    }

    //显示网络错误的页面
    private fun showNetError() {
        // Hides the web view with GONE. onProgressChanged shows it again only after a later load
        // reaches 100 while this panel is hidden.
        findViewById<ConstraintLayout>(R.id.clNetError).visibility = View.VISIBLE
        findViewById<WVJBWebView>(R.id.webview).visibility = View.GONE
    }

    //设置重试按钮监听
    private fun setupRetryListener() {
        findViewById<ConstraintLayout>(R.id.clNetError).setOnClickListener {
            // With no network, the panel stays on screen and only a toast appears, so the user can
            // tap again.
            if (isNetworkAvailable()) {
                findViewById<ConstraintLayout>(R.id.clNetError).visibility = View.GONE
                findViewById<ProgressView>(R.id.progressView)?.visibility = View.VISIBLE
                // Reloads while the web view is still GONE. The page is shown again through the
                // progress callback, not here.
                findViewById<WVJBWebView>(R.id.webview)?.reload()
            } else {
                ToastUtils.toast(resources.getString(R.string.tip_net_error))
            }
        }
    }

    private fun initWebView() {
        // May be null when the extra is missing. The value is passed to loadUrl unchecked.
        val url = intent.getStringExtra("url")
        // Settings are applied before loadUrl so that the first load uses them.
        configureWebSettings()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<WVJBWebView>(R.id.webview).loadUrl(url)
        if (intent != null && intent.getBooleanExtra("no_bar", false)) {
            findViewById<AppBarLayout>(R.id.app_bar).visibility = View.GONE
        }
        // 设置Web视图的客户端，加载出错时显示网络错误页面
        findViewById<WVJBWebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // Newer resource-error callback. It shows the error panel for every reported resource
            // error, not only for the main page.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                showNetError()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Stops the load on any SSL error. No error panel is shown here, so the view stays
                // as it is.
                handler?.cancel()
            }


            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Prevents the error panel from being shown twice on M and newer, where the
                // overload above also fires.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 在 M 及以上版本中，这个错误会由 onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) 处理
                    return
                }
                // 在 M 以下版本中处理错误
                showNetError()
            }
        }

        // 当WebView中的某些内容需要上传文件或者进行其他非常规请求时原生Android代码的响应
        findViewById<WVJBWebView>(R.id.webview).webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Example: at 60 the bar shows 60. At 100 the bar is hidden instead of being
                    // set.
                    if (newProgress == 100) {
                        findViewById<ProgressView>(R.id.progressView)?.visibility = View.GONE
                    } else {
                        findViewById<ProgressView>(R.id.progressView)?.setProgress(newProgress)
                    }
                    if (this@CustomerServiceActivity.findViewById<WVJBWebView>(R.id.webview) != null) {
                        // All three conditions together restore a web view that was hidden by
                        // showNetError and then retried. Example: after a retry, the web view is
                        // GONE, the panel is GONE and progress reaches 100, so the web view
                        // becomes VISIBLE.
                        if (this@CustomerServiceActivity.findViewById<WVJBWebView>(R.id.webview).visibility == View.GONE && findViewById<ConstraintLayout>(
                                R.id.clNetError
                            ).visibility == View.GONE && newProgress == 100
                        ) {
                            this@CustomerServiceActivity.findViewById<WVJBWebView>(R.id.webview).visibility =
                                View.VISIBLE
                        }
                    }
                    super.onProgressChanged(view, newProgress)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    uploadMessage = filePathCallback
                    // Uses the page's own accept types and options when the platform supplies an
                    // intent. Otherwise it falls back to an image picker.
                    var intent = fileChooserParams?.createIntent()
                    if (intent == null) {
                        intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.setType("image/*")
                    }
                    startActivityForResult(
                        Intent.createChooser(intent, "Image Chooser"),
                        FILE_CHOOSER_REQUEST_CODE
                    )
                    // Returning true takes ownership of filePathCallback, so the WebView waits for
                    // onActivityResult to answer it.
                    return true
                }
            }
    }

    private fun configureWebSettings() {
        findViewById<WVJBWebView>(R.id.webview).settings.apply {
            allowFileAccess = true
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            val callback = uploadMessage
            // Does nothing if no chooser is pending.
            if (callback == null) return
            if (resultCode == RESULT_OK) {
                // An empty array is passed when no files are parsed, so the page still gets its
                // single answer.
                val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                callback.onReceiveValue(results ?: arrayOf())
            } else {
                // A cancelled or failed chooser answers with null, which ends the page's upload
                // request.
                callback.onReceiveValue(null)
            }
            // Clears the callback so a stale one cannot be answered twice.
            uploadMessage = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val webView = this.findViewById<WVJBWebView>(R.id.webview)
        if (webView != null) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.clearHistory()
            webView.clearCache(true)
            webView.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the web view, which then pauses its page processing.
        findViewById<WVJBWebView>(R.id.webview).onPause()
        //数据统计
        MobclickAgent.onPageEnd(CustomerServiceActivity::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the web view that onPause paused. The analytics start call here matches the end
        // call in onPause.
        findViewById<WVJBWebView>(R.id.webview).onResume()
        //数据统计
        MobclickAgent.onPageStart(CustomerServiceActivity::class.java.simpleName)
    }
}
