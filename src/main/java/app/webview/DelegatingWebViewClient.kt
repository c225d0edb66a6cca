/*
 * Wraps an optional delegate client, forwarding main-frame errors, page-finished events and
 * request interception to it, while deciding navigation itself. shouldHandleUrl routes each URL in
 * turn. Empty or unparsable URLs are blocked, and non-network schemes go to an installed external
 * app. Handler URLs start a UrlHandler that decides the following navigation. Ordinary pages are
 * left to the web view in jsBridge mode; otherwise they are rewritten, reported and reloaded.
 */
package app.webview

import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.URLUtil
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zm.base.util.ToastUtils
import utils.webview.appendGoIndex
import utils.webview.isAppInstalled
import utils.webview.openExternal
import utils.webview.reportGame

class DelegatingWebViewClient(
    private val delegate: WebViewClient? = null,
    private val jsBridge: Boolean,
    var adCallback: (url: String) -> Unit
) : WebViewClient() {
    /**
     * Set by a handler URL and consulted by the next navigations. Only a network URL clears it,
     * after asking isComplete.
     */
    private var urlHandler: UrlHandler? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(
        webView: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceError?
    ) {
        super.onReceivedError(webView, request, errorResponse)
        // Subresource failures are not forwarded, so the delegate sees only errors of the page
        // itself.
        if (request != null && request.isForMainFrame) {
            this.delegate?.onReceivedError(webView, request, errorResponse)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Android 6.0及以上不转发给 delegate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return
        delegate?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        delegate?.onPageFinished(view, url)
    }

    /**
     * Every certificate error cancels the load without notifying the delegate.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A non-null delegate response wins; otherwise the default handling supplies the resource.
        delegate?.let {
            val requestI = it.shouldInterceptRequest(view, request)
            if (requestI != null) return requestI
        }
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * 按 WebResourceRequest 处理跳转
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url?.toString()
        Log.e("wvjbtest", "shouldOverrideUrlLoading-WebResourceRequest-url:$url")
        return shouldHandleUrl(url, view)
    }

    /**
     * @return true已经被处理了
     */
    private fun shouldHandleUrl(url: String?, view: WebView?): Boolean {
        // 过滤非法 URL
        if (url.isNullOrEmpty()) return true

        // 安全解析 URI
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (uri == null) return true

        // 处理非网络 URL
        if (!URLUtil.isNetworkUrl(url)) {
            // If a pending handler accepts this scheme, the external app opens or a not-installed
            // toast shows. The handler stays set afterwards.
            urlHandler?.let {
                if (it.canHandle(url)) {
                    if (url.isAppInstalled()) {
                        url.openExternal()
                    } else {
                        ToastUtils.toast("您未安装微信，请先安装微信~")
                    }
                    return true
                }
            }
            try {
                if (url.isAppInstalled()) {
                    url.openExternal()
                }
            } catch (e: Exception) {
                // 忽略打开外部应用时的异常
            }
            // Always true, so the web view never loads a non-network URL itself, even when no app
            // opened it.
            return true
        }

        // 处理特殊 URL
        if (UrlHandler.isHandlerUrl(url)) {
            urlHandler = UrlHandler()
            // A fresh handler replaces any earlier one, and its process result decides this
            // navigation.
            return urlHandler!!.process(url)
        }

        // 处理 URL 匹配结果
        urlHandler?.let {
            if (it.isComplete(url)) {
                val result = it.result()
                urlHandler = null
                return result
            }
            // Dropped when incomplete, so a handler affects only the first network URL after it.
            urlHandler = null
        }

        // JS Bridge 模式
        if (jsBridge) {
            // Returning false lets the web view load the URL unchanged, skipping rewriting,
            // reporting and adCallback.
            return false
        }

        // 加载普通 URL
        url.appendGoIndex().also {
            it.reportGame()
            adCallback(it)
        }.also {
            view?.loadUrl(it)
        }

        return true
    }

    /**
     * 按 URL 字符串处理跳转
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.e("wvjbtest", "shouldOverrideUrlLoading-url:$url")
        return shouldHandleUrl(url, view)
    }

}
