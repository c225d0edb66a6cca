/*
 * Routed fragment that shows a web page in the layout's webview, with GameWVJBWebViewHelper
 * loading the page, registering bridge handlers tied to the layout containers and toggling music.
 * Music is switched on (1) on visible, resume and tab show, and off (0) on hide and pause.
 * GameWVJBWebViewHelper.isTabClick is shared state: it is set on tab show and, for some urls, on
 * first visibility, and cleared on tab hide and view destruction. Setup happens once in
 * onFragmentFirstVisible; teardown in onDestroyView destroys the web view and posts an
 * "update_caige" event.
 */
package com.zm.module.task.component

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.events.BooleanEventBus
import app.fragment.router.FragmentRouter
import app.util2.dpToPx
import app.util3.Logger
import app.util3.ViewRounder
import listener.Refreshable
import listener.TabClickListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseFragment
import com.zm.datareport.BDReportHelper
import com.zm.module.task.R
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.fragment_game.*
import utils.webview.getQueryParam

@Route(path = "/module_task/game")
class GameWebViewPageFragment : BaseFragment(), Refreshable , TabClickListener {

    @Autowired
    @JvmField
    var url = ""

    /**
     * Hides the nullable progressView at 100 and otherwise shows the current percentage.
     */
    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if(newProgress == 100){
                progressView?.visibility = View.GONE
            }else{
                progressView?.setProgress(newProgress)
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Returns early when detached; otherwise installs the progress client through the helper and
     * enables file access, app cache and default cache mode.
     */
    private fun initWebView() {
        if (context == null) {
            return
        }
        GameWVJBWebViewHelper.setChromeClient(this, webview, ProgressChromeClient())
        webview.settings.apply {
            allowFileAccess = true
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }

    /**
     * Every activity result is passed on so a file chooser opened from the page can receive its
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WVJBWebViewHelper.handleFileChooserResult(requestCode, resultCode, data)
    }
    /**
     * Clears history before reloading; the BooleanEventBus observer registered on first visibility
     * also calls this.
     */
    override fun refresh() {
        webview?.clearHistory()
        webview?.reload()
    }

    /**
     * Tab show sets the flag, starts music and reports "hd_s"; tab hide only clears the flag and
     * leaves music alone.
     */
    override fun onTabClick(isShow: Boolean) {

        Logger.LOG_TAG_HOLDER.withTag("Tag270").log("GameWebViewPageFragment isTabClick=${GameWVJBWebViewHelper.isTabClick}")
        if(isShow){

            GameWVJBWebViewHelper.isTabClick = true

            webview?.let {
                GameWVJBWebViewHelper.handleToggleMusic(it,1)
            }
            BDReportHelper.reportMusicPage("hd_s")
        }else{

            GameWVJBWebViewHelper.isTabClick = false

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game, container, false)
    }

    /**
     * The web view is detached from its parent before destroy, and the event is posted even when
     * no web view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        GameWVJBWebViewHelper.isTabClick  = false

        if (webview != null) {
            if(webview.parent != null){
                (webview.parent as ViewGroup).removeView(webview)
            }
            webview.clearHistory()
            webview.clearCache(true)
            webview.destroy()
        }
        LiveEventBus.get("update_caige", Boolean::class.java).post(true)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        ViewRounder.setRoundCorners(frame_ad, 6.dpToPx())
        BooleanEventBus.observe(this){
             this.refresh()
        }
        val bundle = arguments
        initWebView()
        // Example: a url with hideback=1 and no unpreload leaves the flag unchanged; a url without
        // hideback=1 sets it.
        if (url.getQueryParam("unpreload") == "1" || url.getQueryParam("hideback") != "1") {
            GameWVJBWebViewHelper.isTabClick = true
        }
        // initWebView runs first so the settings apply to the first load; handlers are registered
        // after loading starts.
        GameWVJBWebViewHelper.loadH5Page(webview, url, bundle)

        GameWVJBWebViewHelper.registerHandler(this, webview, root_view, body_dialog, frame_ad)
    }

    override fun onHidden() {
        super.onHidden()
        Logger.LOG_TAG_HOLDER.withTag("Tag270").log("onHidden")
        webview?.let {
            GameWVJBWebViewHelper.handleToggleMusic(it,0)
        }
    }

    /**
     * Ends the analytics page, pauses the web view and turns music off.
     */
    override fun onPause() {
        super.onPause()
        Logger.LOG_TAG_HOLDER.withTag("Tag270").log("onPause")
        MobclickAgent.onPageEnd(GameWebViewPageFragment::class.java.simpleName)
        webview.onPause()
        webview?.let {
            GameWVJBWebViewHelper.handleToggleMusic(it,0)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.LOG_TAG_HOLDER.withTag("Tag270").log("onResume")
        MobclickAgent.onPageStart(GameWebViewPageFragment::class.java.simpleName)
        webview.onResume()

        // Music resumes only when the top fragment is this page or a class whose name contains
        // "MainFragment"; a null top fragment becomes "" and matches neither.
        if(FragmentRouter.getTopBaseFragment() is GameWebViewPageFragment  || (FragmentRouter.getTopBaseFragment()?.javaClass?.name?:"").contains("MainFragment")) {
            webview?.let {
                GameWVJBWebViewHelper.handleToggleMusic(it,1)
            }
        }
    }

    /**
     * Each time the fragment becomes visible again, music is turned back on.
     */
    override fun onVisible() {
        super.onVisible()
        Logger.LOG_TAG_HOLDER.withTag("Tag270").log("onVisible")
        webview?.let {
            GameWVJBWebViewHelper.handleToggleMusic(it,1)
        }

    }
}
