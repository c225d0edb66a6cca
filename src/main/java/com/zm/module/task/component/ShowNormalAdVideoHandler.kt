/*
 * Requests a video ad for the page's "video_pos" into the given group and calls the page's
 * "callBack" handler from ad events. The reply "1" only means the request was issued; "0" means a
 * black config blocked it or the payload lacked callBack or video_pos. The optional
 * "isCloseCallBack" decides which event fires the page call.
 */
package com.zm.module.task.component

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.AdSlot
import app.util3.Logger
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 展示视频的处理
 */
class ShowNormalAdVideoHandler(private val fragment: Fragment, private val group: ViewGroup, private val view: WVJBWebView) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            Logger.withTag("WVJBWebViewHelper").info("showNormalAdVideo")
            // Replies "0" before any parsing, so no toast is shown and no request is made.
            if(AdManager.hasBlackConfig()) {
                callback.onResult("0")
                return
            }
            val jsonObject = JSONObject(data.toString())
            val callBack = jsonObject.getString("callBack")
            val video_pos = jsonObject.getString("video_pos")
            // -1 means the page sent no isCloseCallBack; both listener objects capture this var,
            // so onAdSkip can set it to 100 and onAdClick sees the change.
            var isCloseCallBack = -1
            if (jsonObject.has("isCloseCallBack")) {
                isCloseCallBack = jsonObject.getInt("isCloseCallBack")
            }
            Logger.withTag("WVJBWebViewHelper").info("showNormalAdVideo jsonObject=$jsonObject")

            ToastUtils.toast("正在加载视频")
            AdManager.requestAdWithRequestCallback(
                fragment,
                video_pos,
                group,
                object : AdManager.AdListener() {
                    override fun onAdClick() {
                        super.onAdClick()
                        Logger.withTag("WVJBWebViewHelper")
                            .info("onAdClose callBack=" + callBack + ",isCloseCallBack=" + isCloseCallBack)
                        // With isCloseCallBack 0, onAdSkip sets 100 and a later onAdClick calls
                        // the page; if the page sends 100 itself, a click calls it with no skip
                        // first.
                        if (isCloseCallBack == 100) {
                            view.callHandler(callBack)
                        }
                    }

                    override fun onAdError() {
                        super.onAdError()
                        Logger.withTag("WVJBWebViewHelper")
                            .info("onNoAD callBack=" + callBack + ",isCloseCallBack=" + isCloseCallBack)
                        // Without isCloseCallBack an error never calls the page; with it, the page
                        // is called only when WVJBWebViewHelper.isAdReady(video_pos) is true.
                        if (isCloseCallBack != -1 && WVJBWebViewHelper.isAdReady(video_pos)) {
                            view.callHandler(callBack)
                        }
                    }

                    override fun onAdSkip() {
                        super.onAdSkip()
                        Logger.withTag("WVJBWebViewHelper")
                            .info("onReward callBack=" + callBack + ",isCloseCallBack=" + isCloseCallBack)
                        // Without isCloseCallBack the page is called at the skip itself, and since
                        // the value stays -1, onAdClick never calls it again.
                        if (isCloseCallBack == -1) {
                            view.callHandler(callBack)
                        } else {
                            isCloseCallBack = 100
                        }
                    }
                }, object : AdManager.AdRequestCallback() {
                    override fun onAdFailed() {
                        super.onAdFailed()
                        Logger.withTag("WVJBWebViewHelper")
                            .info("onNoAD callBack=" + callBack + ",isCloseCallBack=" + isCloseCallBack)
                        if (isCloseCallBack != -1 && WVJBWebViewHelper.isAdReady(video_pos)) {
                            view.callHandler(callBack)
                        }
                    }

                    override fun onAdLoaded(adSlot: AdSlot?) {
                        super.onAdLoaded(adSlot)
                        if (null != adSlot && null != adSlot.adView) {
                            // refreshAd runs only for a slot that has an adView and only while the
                            // top fragment is added.
                            if (WVJBWebViewHelper.topFragment().isAdded) {
                                WVJBWebViewHelper.topFragment().refreshAd()
                            }
                        }
                    }
                })
            // Sent as soon as requestAdWithRequestCallback returns, regardless of any later ad
            // event.
            callback.onResult("1")
        } catch (err: Throwable) {
            Logger.withTag("showNormalAdVideo").error("Throwable=" +
                    Log.getStackTraceString(err)
            )
            callback.onResult("0")
        }
    }
}
