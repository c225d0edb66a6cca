/*
 * Shows a web page in a WebView, with its address and heading passed in as ARouter route
 * arguments. onCreate injects those arguments, then fills the views and styles the system bars.
 * The back button, toolbar navigation and key presses all finish the activity, and
 * onResume/onPause mark the visit as a page for MobclickAgent analytics.
 */
package com.ixvatia.module.mine.component

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ixvatia.module.mine.R
import com.umeng.analytics.MobclickAgent
import kotlin.jvm.JvmField

@Route(path = "/module_mine/secrets")
class SecretsActivity : AppCompatActivity() {

    /**
     * Filled by ARouter.inject from the launching route's extras; if the caller passes none it
     * stays empty and is handed to loadUrl as is.
     */
    @JvmField
    @Autowired
    var url = ""

    @JvmField
    @Autowired
    var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupViews, or url and title would still hold their empty defaults when
        // the views are filled.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.fragment_secrets)


        setupViews()

        ImmersionBar.with(this).apply {
            statusBarDarkFont(true, 0.3f)
            statusBarColor(android.R.color.transparent)
            navigationBarColor(com.zm.module_base.R.color.black)
            hideBar(BarHide.FLAG_SHOW_BAR)
            init()
        }
    }

    // Any key press closes the page.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        finish()
        return true
    }

    private fun setupViews() {
        // An empty title leaves the layout's own heading text in place.
        if (title.isNotEmpty()) {
            findViewById<TextView>(R.id.tvTitle).text = title
        }

        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationOnClickListener {
                finish()
            }
        }

        findViewById<WebView>(R.id.contentView).apply {

            loadUrl(this@SecretsActivity.url)
            with(settings) {
                domStorageEnabled = true
                javaScriptEnabled = true
                blockNetworkImage = false
                javaScriptCanOpenWindowsAutomatically = true
                loadsImagesAutomatically = true
            }
            webChromeClient = WebChromeClient()
            webViewClient = SecretsWebViewClient()
        }
    }

    override fun onBackPressed() = finish()

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same class-name key, so each visit is opened
        // and closed as one analytics page.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }


}
