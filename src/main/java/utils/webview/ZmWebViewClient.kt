/*
 * WebViewClient that forwards page-finished events, main-frame errors and request interception to
 * an optional delegate, cancels on SSL errors, and routes navigations through handleUrl. handleUrl
 * hands non-web links to an external app and lets UrlHandler take URLs it recognises. Any other
 * URL is reloaded by the client itself with goindex=true, after being reported and passed to
 * urlCallback. mUrlHandler carries state across navigations: it is set by a handler URL and
 * cleared on the next web URL.
 */
package utils.webview

import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import app.webview.UrlHandler
import com.zm.base.util.ToastUtils

class ZmWebViewClient(
    private val delegate: WebViewClient? = null,
    private val useWebHandler: Boolean = false,
    var urlCallback: (String) -> Unit = {}
) : WebViewClient() {

    private var mUrlHandler: UrlHandler? = null

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        delegate?.onPageFinished(view, url)
    }

    //只在MainFrame发生错误时调用
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true)
            delegate?.onReceivedError(view, request, error)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // From API 23 the request overload delivers errors to the delegate, so this one returns
        // there to avoid a second call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        delegate?.onReceivedError(view, errorCode, description, failingUrl)

    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel() // 证书错误时不加载页面
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {

        // The delegate's response wins; a null from it, or no delegate, falls back to the default.
        return delegate?.shouldInterceptRequest(view, request)
            ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        val tag = "wvjbtest"
        Log.e(tag, "shouldOverrideUrlLoading-WebResourceRequest-url:" + url)
        return handleUrl(url, view)

    }

    //没有WebResourceRequest对象
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val tag = "wvjbtest"
        Log.e(tag, "shouldOverrideUrlLoading-url:" + url)
        return handleUrl(url, view)
    }

    private fun handleUrl(url: String?, view: WebView?): Boolean {

        // Returning true stops the web view from loading the URL, so empty or unparseable URLs are
        // swallowed.
        if (url == null || url.isEmpty()) return true

        var uri: Uri? = null
        try {
            uri = Uri.parse(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (uri == null) {
            return true
        }
        if (!URLUtil.isNetworkUrl(url)) {
            //  是否是网址协议 非网址 处理 拉起第三方
            if (mUrlHandler != null) {
                // With an active handler that accepts the link, true is returned whether or not an
                // activity resolves it.
                if (mUrlHandler?.canHandle(url) == true) {
                    val appInstalled = isAppInstalledRouter(url)
                    if (appInstalled) {
                        openHardware(url)
                    } else {
                        ToastUtils.toast("您未安装微信，请先安装微信~")
                    }
                    return true
                }
            }


            try {
                if (isAppInstalledRouter(url)) {
                    openHardware(url)
                }
            } catch (ie: Exception) {
            }
            return true
        }

        if (UrlHandler.isHandlerUrl(url)) {
            mUrlHandler = UrlHandler()
            return mUrlHandler!!.process(url)

        }
        if (mUrlHandler != null) {
            // If isComplete holds, result() decides the return value; either way the next web URL
            // clears the handler.
            if (mUrlHandler!!.isComplete(url)) {
                val handled = mUrlHandler!!.result()
                mUrlHandler = null
                return handled
            } else {
                mUrlHandler = null
            }
        }
        //其他情况 view加载当前url
        if (!useWebHandler) {
            var urlWithGoIndex = url
            urlWithGoIndex = appendGoIndex(urlWithGoIndex)

            // The posted data also carries goindex=true.
            reportGame(urlWithGoIndex)
            urlCallback.invoke(urlWithGoIndex)
            view?.loadUrl(urlWithGoIndex)
            return true
        }
        return false
    }
}
