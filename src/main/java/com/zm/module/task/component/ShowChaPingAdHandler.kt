/*
 * Requests the ad named by the payload's chaPingAdName. On an ad click or error, it calls back
 * into the page through the JavaScript handler named by callBack. The bridge reply is "1" as soon
 * as the request is issued, before any ad event. The reply is "0" when AdManager reports a black
 * config or when parsing or the request throws.
 */
package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.Logger
import com.zm.lib_ad.AdManager
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 展示插屏广告
 */
class ShowChaPingAdHandler(private val fragment: Fragment, private val group: ViewGroup, private val view: WVJBWebView) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            // This check runs before the payload is parsed, so a blocked request never reads its
            // JSON.
            if (AdManager.hasBlackConfig()) {
                callback.onResult("0")
                return
            }
            val jsonObject = JSONObject(data.toString())
            // getString throws when callBack or chaPingAdName is missing, which leads to the catch
            // and a "0" reply.
            val callBack = jsonObject.getString("callBack")
            val chaPingAdName = jsonObject.getString("chaPingAdName")

            Logger.withTag(WVJBWebViewHelper.logTag()).info("showChaPingAd=====jsonObject=$jsonObject")
            AdManager.requestAdWithRequestCallback(fragment, chaPingAdName, group, object : AdManager.AdListener() {
                override fun onAdClick() {
                    super.onAdClick()
                    Logger.withTag(WVJBWebViewHelper.logTag()).info("showChaPingAd=====onAdClose")
                    view.callHandler(callBack)
                }

                override fun onAdError() {
                    super.onAdError()
                    // After an error or a failed request, the page is called back only when
                    // WVJBWebViewHelper.isAdReady reports the named ad; otherwise the page gets no
                    // callback.
                    if (WVJBWebViewHelper.isAdReady(chaPingAdName)) {
                        Logger.withTag(WVJBWebViewHelper.logTag()).info("showChaPingAd=====onNoAD")
                        view.callHandler(callBack)
                    }
                }
            }, object : AdManager.AdRequestCallback() {
                override fun onAdFailed() {
                    super.onAdFailed()
                    if (WVJBWebViewHelper.isAdReady(chaPingAdName)) {
                        Logger.withTag(WVJBWebViewHelper.logTag()).info("showChaPingAd=====onNoAD apply1")
                        view.callHandler(callBack)
                    }
                }
            })
            callback.onResult("1")
        } catch (err: Throwable) {
            Logger.withTag("showChaPingAd").error("Throwable=" +
                    android.util.Log.getStackTraceString(err)
            )
            callback.onResult("0")
        }
    }
}
