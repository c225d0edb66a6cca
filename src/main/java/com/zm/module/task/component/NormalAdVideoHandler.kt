/*
 * Plays a video ad for the web page and decides when to call the page's JavaScript callback, using
 * the optional isCloseCallBack flag. handle parses callBack, video_pos and the flag. It toasts,
 * then starts the request with an AdListener and an AdRequestCallback that share the mutable
 * isCloseCallBack variable. It replies "1" once the request call returns, or "0" on a black config
 * or any throw. On a successful load, the dialog fragment held by WVJBWebViewHelper is dismissed.
 */
package com.zm.module.task.component

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.Logger
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager
import app.ads.AdSlot
import org.json.JSONObject

class NormalAdVideoHandler(
    private val fragment: Fragment,
    private val container: ViewGroup,
    private val view: ZmX5WebView
) : ZmX5WebView.Handler<Any, Any> {

    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        try {
            Logger.tagged("WVJBWebViewHelper").debug("showNormalAdVideo")
            if (AdManager.hasBlackConfig()){
                callback.onResult("0")
                return
            }
            var jsonObject = JSONObject(data.toString())
            val callBack = jsonObject.getString("callBack")
            val video_pos = jsonObject.getString("video_pos")
            // -1 means the page sent no flag. In that mode the callback runs on the skip event,
            // and the error and failure paths stay silent. Any page-supplied value switches to
            // close mode. For example, with a flag of 0, onAdSkip raises the value to 100, and a
            // later onAdClick then calls the page. A click without a prior skip leaves 0, so
            // nothing is called.
            var isCloseCallBack = -1
            if (jsonObject.has("isCloseCallBack")) {
                isCloseCallBack = jsonObject.getInt("isCloseCallBack")
            }
            Logger.tagged("WVJBWebViewHelper").debug("showNormalAdVideo jsonObject=$jsonObject")
            ToastUtils.toast("正在加载视频")
            AdManager.requestAdWithRequestCallback(
                fragment,
                video_pos,
                container,
                object : AdManager.AdListener() {
                    // The callback runs only when the value is 100. That value is normally set by
                    // onAdSkip, but a page that sends 100 itself gets the callback on any click.
                    override fun onAdClick() {
                        super.onAdClick()
                        Logger.tagged("WVJBWebViewHelper")
                            .debug("onAdClose callBack=$callBack,isCloseCallBack=$isCloseCallBack")
                        if (isCloseCallBack == 100) {
                            view.callJs((callBack))
                        }
                    }

                    override fun onAdError() {
                        super.onAdError()
                        Logger.tagged("WVJBWebViewHelper")
                            .debug("onNoAD callBack=$callBack,isCloseCallBack=$isCloseCallBack")
                        if (isCloseCallBack != -1 && ZmX5WebViewHelper.isAdAvailable(video_pos)) {
                            view.callJs((callBack))
                        }
                    }

                    // Without a flag, the page's callback runs at once. With one, the call is
                    // deferred to onAdClick through the shared variable.
                    override fun onAdSkip() {
                        super.onAdSkip()
                        Logger.tagged("WVJBWebViewHelper")
                            .debug("onReward callBack=$callBack,isCloseCallBack=$isCloseCallBack")
                        if (isCloseCallBack == -1) {
                            view.callJs((callBack))
                        } else {
                            // remember the reward so the close callback calls the JS callback
                            isCloseCallBack = 100
                        }
                    }
                },
                object : AdManager.AdRequestCallback() {
                    override fun onAdFailed() {
                        super.onAdFailed()
                        Logger.tagged("WVJBWebViewHelper")
                            .debug("onNoAD callBack=$callBack,isCloseCallBack=$isCloseCallBack")
                        if (isCloseCallBack != -1 && ZmX5WebViewHelper.isAdAvailable(video_pos)) {
                            view.callJs((callBack))
                        }
                    }

                    // The helper's dialog fragment is dismissed only when a slot with a non-null
                    // adView arrives and the fragment is currently added. The isAdded check avoids
                    // dismissing a fragment that is not attached.
                    override fun onAdLoaded(adViewManager: AdSlot?) {
                        super.onAdLoaded(adViewManager)
                        if (adViewManager != null) {
                            if (adViewManager.adView != null) {
                                val helper = WVJBWebViewHelper
                                if (helper.getDialogFragment().isAdded) {
                                    helper.getDialogFragment().dismiss()
                                }
                            }
                        }
                    }
                })
            // The reply does not wait for any ad event. The outcome reaches the page only through
            // callJs.
            callback.onResult("1")
        } catch (throwable: Throwable) {
            Logger.tagged("showNormalAdVideo").error("Throwable=${Log.getStackTraceString(throwable)}")
            callback.onResult("0")
        }
    }
}
