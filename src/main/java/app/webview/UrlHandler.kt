package app.webview

import android.net.Uri

/**
 * One WeChat H5 payment, followed across the web view's navigations: the pay page (a handler url) loads in the
 * web view and remembers its return page; the weixin:// link the pay page opens goes to WeChat; the web view's
 * next network url completes the payment when it is that return page.
 */
class UrlHandler {
    private var returnUrl: String? = null

    /** The pay page: remember where it returns to, and let the web view load it (false). */
    fun process(url: String): Boolean {
        returnUrl = Uri.parse(url).getQueryParameter("redirect_url")
        return false
    }

    /** The link into WeChat that the pay page opens. */
    fun canHandle(url: String): Boolean = url.startsWith(WECHAT_SCHEME)

    /** The pay page has sent the web view back to its return page. */
    fun isComplete(url: String): Boolean = !returnUrl.isNullOrEmpty() && url.startsWith(returnUrl!!)

    /** Whether the web view is kept from loading the return page (false: it loads). */
    fun result(): Boolean = false

    companion object {
        private const val WECHAT_SCHEME = "weixin://"

        fun isHandlerUrl(url: String): Boolean = url.startsWith("https://wx.tenpay.com/")
    }
}
