/*
 * Hosts a JavaScript-bridge web view that loads a routed URL, shows load progress, switches to a
 * network-error panel on load failures, and passes back presses to the page. Most setup runs in
 * onFragmentFirstVisible: event-bus observers, the optional toolbar, web view settings, the first
 * load, bridge handlers with a WebViewClient that reports errors, an ad request and the retry
 * listener. ProgressChromeClient brings the hidden web view back only when a load reaches 100 and
 * the error panel is hidden. Lifecycle callbacks pause and resume the web view, its audio and page
 * analytics, and onDestroyView detaches and destroys the web view.
 */
package com.zm.module.task.component

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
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

import app.callback.BackPressHandler

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.base.util.DialogPool
import com.zm.datareport.BDReportHelper
import com.zm.module.task.R

import component.ShoesAdditionDialog

import app.util.isNetworkAvailable

import entity.ShoesRewardEntity

import androidx.core.view.isVisible

import app.util3.DialogPoolManager
import app.util3.Logger

import app.auth.H5Urls

import kotlinx.android.synthetic.main.fragment_task.*

import livedata.CoinInfoLiveData
import livedata.ShoesReawrdLiveData

import app.events.BooleanEventBus
import app.events.UserInfoLiveData

import wendu.webviewjavascriptbridge.WVJBWebView

@Route(path = "/module_task/h5tab")
class H5TabFragment : BaseFragment(), BackPressHandler {
    /**
     * Matched in onRequestPermissionsResult, where a matching result only toasts the number of
     * permissions returned.
     */
    private val permissionRequestCode = 1

    /**
     * Injected by ARouter from the route extras. loadUrl receives this field together with the
     * arguments bundle.
     */
    @Autowired
    @JvmField
    var url: String = ""

    /**
     * Filled from the "show_toolbar" extra. When true, the toolbar is shown and its navigation
     * button pops the router back stack.
     */
    @Autowired(name = "show_toolbar")
    @JvmField
     var showToolbar = false

    @Autowired
    @JvmField
    var title: String = ""

    /**
     * One dialog instance is reused for every reward. showShoesReward dismisses it if it is still
     * added before setting new values.
     */
    var shoesAdditionDialog: ShoesAdditionDialog = ShoesAdditionDialog.newInstance()




    /**
     * Reloads only when a network is available. Otherwise it shows a toast and leaves the error
     * panel on screen.
     */
    private fun setupNetErrorRetry() {
        clNetError.setOnClickListener {
            if (isNetworkAvailable()) {
                reloadPage()
            } else {
                toast(R.string.tip_net_error)
            }
        }
    }

    /**
     * Returns early when the fragment has no context, so neither the chrome client nor the
     * settings are applied.
     */
    private fun initWebView() {
        if (context ==null) return;

        WVJBWebViewHelper.apply {
            attachChromeClient(
                this@H5TabFragment,
                webview,
                client=ProgressChromeClient()
            )
        }

        webview.settings.apply {
            setAllowFileAccess(true)
            setAppCacheEnabled(true)
            // LOAD_DEFAULT uses cached resources while they are still valid and fetches from the
            // network otherwise.
            cacheMode = WebSettings.LOAD_DEFAULT
        }

    }

    /**
     * The web view stays hidden here. ProgressChromeClient makes it visible again once the new
     * load reaches 100.
     */
    private fun reloadPage() {
        clNetError.visibility = View.GONE
        progressView?.visibility = View.VISIBLE
        WVJBWebViewHelper.reloadWebView(webview)
    }

    private fun showNetErrorView() {
        clNetError.visibility = View.VISIBLE
        // Hiding the web view is the signal ProgressChromeClient checks to know it must reveal the
        // view after a later successful load.
        webview.visibility = View.GONE
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        if (requestCode == permissionRequestCode) {
            toast(permissions.size.toString());
        }
    }

    inner class ProgressChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, progress: Int) {
            // At 100 the bar is hidden without being given that value. Intermediate values such as
            // 40 only update the bar.
            if (progress == 100) {
                progressView?.visibility = View.GONE
            } else {
                progressView?.setProgress(progress)
            }
            if (null != webview) {
                // Example: after an error, reloadPage hides clNetError. If the load then reaches
                // 100 with no new error, both views are GONE and the web view is shown. If an
                // error callback has made clNetError visible again, the web view stays hidden.
                if (webview.visibility == View.GONE && clNetError.visibility == View.GONE && progress == 100) {
                    webview.visibility = View.VISIBLE
                }
            }
            super.onProgressChanged(view, progress)
        }
    }



    override fun onVisibilityChanged(isShow: Boolean) {
        if (isShow) {
            // Each time the fragment becomes shown, the page's "updatepage" bridge handler is
            // called.
            webview?.callHandler("updatepage")
        }
        Logger.tag("Tag270").log("H5TabFragment isShow=$isShow")
    }

    override fun onBackPressed(): Boolean {
        // While the error panel is visible, back leaves the fragment through the router instead of
        // going to the page.
        if (clNetError.visibility == View.VISIBLE) {
            router.popBackStack()
            return true
        }
        webview.let { webview ->
            val url = webview.url
            // Only pages under the H5 base URL get the back press, and true is returned at once
            // while the page answers later. A reply equal to "0" posts true on the "back_dialog"
            // bus. Other URLs return false, so the caller handles back.
            if (null != url && url.startsWith(H5Urls.getH5BaseUrl())) {

                webview.callHandler("clickBack", null, object :
                    WVJBWebView.WVJBResponseCallback<Any> {
                    override fun onResult(data: Any?) {
                        if(data=="0"){
                            Logger.tag("Tag270").log("${this@H5TabFragment.javaClass.simpleName} 触发返回")
                            LiveEventBus.get("back_dialog",Boolean::class.javaPrimitiveType!!).post(true)
                        }
                    }
                })

                return true
            } else {
                return false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is removed from its parent before it is destroyed. clearCache(true) also
        // deletes the disk cache.
        webview?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            it.clearHistory()
            it.clearCache(true)
            it.destroy()
        }
    }

    /**
     * Setup runs in this callback, while onCreateView only inflates the layout.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // Every emission reloads the page, whatever its value.
        BooleanEventBus.observe(this, Observer {
            reloadPage()
        })

        if(showToolbar){
            toolbar?.setNavigationOnClickListener{
                router.popBackStack()
            }
            toolbar?.let { it.isVisible = true }
            if(title.isNotEmpty()){
                name_toolbar.text = title;
            }else{
                name_toolbar.text = "提示"
            }
        }


        UserInfoLiveData.observe(this, Observer {
            // Acts only while resumed. An errorCode of 0 reloads the page and toasts a success
            // message. Any other code, or a null one, shows errorMessage only when the router's
            // current location is "/module_task/page".
            if(lifecycle.currentState==Lifecycle.State.RESUMED){
                it.errorCode?.takeIf {errorCode->errorCode==0 }?.run{
                    reloadPage()
                    toast("绑定微信成功！")
                }?:run{
                    if(router.currentLocation=="/module_task/page"){
                        toast(it.errorMessage)
                        return@Observer
                    }
                }
            }
        })

        ShoesReawrdLiveData.observe(this, Observer {
            // A successful reward shows the dialog and refreshes coin info. Any non-null value is
            // then reset to null so it is not handled again, since LiveData redelivers its latest
            // value to new observers.
            it?.takeIf { shoesReward ->
                shoesReward.success
            }?.run{
                showShoesReward(this)
                CoinInfoLiveData.refresh();
            }
            if (it != null) ShoesReawrdLiveData.postValue(null);
        })

        val param = arguments
        // Runs before loadUrl so the progress client and settings are in place for the first load.
        initWebView()
        WVJBWebViewHelper.apply {
            loadUrl(
                webview!!,
                url,
                param
            )
        }
        // A true "no_bar" argument hides the whole app bar.
        param?.takeIf { it.getBoolean("no_bar", false) }
            ?.run {
                app_bar.visibility = View.GONE
            }
        // Both onReceivedError overloads, the request-based one and the older error-code one,
        // switch to the error panel.
        WVJBWebViewHelper.registerHandlers(this, webview, root_view, object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Logger.tag("Tag270").log("url=$url")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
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
        // The ad request uses the url field, or a non-empty "url" argument when the field is
        // empty. When both are empty, no ad is requested.
        if (TextUtils.isEmpty(url)) {
            param?.getString("url")?.takeIf { it.isNotEmpty() }?.apply {
                WVJBWebViewHelper.requestAdFromUrl(
                    this,
                    this@H5TabFragment,
                    root_view
                )
            }
        } else {
            WVJBWebViewHelper.requestAdFromUrl(
                url,
                this,
                root_view
            )
        }

        setupNetErrorRetry()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: the web view and its audio are paused, and the page-end event is
        // named after the class.
        webview.onPause()

        WVJBWebViewHelper.stopMusic(webview);
        MobclickAgent.onPageEnd(javaClass.simpleName)
        try{
            val url = url;
            val uri=Uri.parse(url);
            if (uri.lastPathSegment.isNullOrEmpty()) {
                uri.getQueryParameter("game")
            }
        }catch(e:Throwable){
        }
    }

    override fun onResume(){
        super.onResume()
        webview.onResume()

        // Mirrors onPause: the web view and its audio are resumed, and a page-start event is sent
        // under the same name.
        WVJBWebViewHelper.startMusic(webview);
        MobclickAgent.onPageStart(javaClass.simpleName)

        try{
            val url = url;
            val uri=Uri.parse(url);
            if (uri.lastPathSegment.isNullOrEmpty()) {
                uri.getQueryParameter("game")
            }
        }catch(e:Throwable){
        }
    }

    /**
     * Also calls "updatepage" on the page and reports the "ll_s" page event.
     */
    override fun onVisible() {
        super.onVisible()
        webview?.let {
            it.callHandler("updatepage")
        }
        BDReportHelper.reportLlPage("ll_s")
    }

    private fun showShoesReward(shoesReward: ShoesRewardEntity) {
        // runCatching swallows any exception from reconfiguring or queuing the dialog. The dialog
        // is queued in the "main" pool under the key "shoesAddition" with priority value 1.
        runCatching {
            shoesAdditionDialog?.run {
                takeIf { isAdded} ?.dismiss()
            }
            shoesAdditionDialog.setAmount(shoesReward.amount)
            shoesAdditionDialog.setLevel(shoesReward.level)
            shoesAdditionDialog.setImg(shoesReward.img)
            DialogPoolManager
                .getPool("main")
                .enqueue(
                    DialogPool.PriorityDialog(
                        shoesAdditionDialog,
                        "shoesAddition",
                        BaseActivity.activity.supportFragmentManager,
                        1))
        }
    }


}
