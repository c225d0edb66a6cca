package selviria.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.zm.base.BaseFragment
import selviria.web.ui.CommonJs
import wendu.dsbridge.DWebView

/**
 * An H5 page: the subclass's root view (rootView) holds a DWebView, which gets the common JavaScript API and
 * loads the page named by the "__url__" argument.
 */
abstract class BaseBrowser : BaseFragment() {
    var webView: DWebView? = null

    abstract fun createRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = createRootView(inflater, container, savedInstanceState)
        rootView = root
        webView?.destroy()
        webView = findWebView(root)
        webView?.let { configureWebView(it) }
        initViews()
        arguments?.getString("__url__")?.takeIf { it.isNotEmpty() }?.let { webView?.loadUrl(it) }
        return root
    }

    /** Settings and the common API every page gets. */
    open fun configureWebView(webView: DWebView) {
        webView.webViewClient = WebViewClient()
        webView.addJavascriptObject(CommonJs(activity), null)
    }

    open fun initViews() {
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
        webView = null
    }

    private fun findWebView(group: ViewGroup): DWebView? {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is DWebView -> return child
                is ViewGroup -> findWebView(child)?.let { return it }
            }
        }
        return null
    }
}
