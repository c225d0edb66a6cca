/*
 * Shows a named interstitial ad for the web page and later calls the page's JavaScript callback
 * when the ad is clicked or fails. handle parses the page's JSON, passes one AdListener and one
 * AdRequestCallback to AdManager.requestAdWithRequestCallback, and then replies right away. Both
 * listener objects capture the same callBack and chaPingAdName values. The immediate reply is "1"
 * or "0". The ad's outcome reaches the page only through view.callJs.
 */
package com.zm.module.task.component

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.lib_ad.AdManager
import app.util3.Logger
import org.json.JSONObject

class ChaPingAdHandler(
    private val fragment: Fragment,
    private val container: ViewGroup,
    private val view: ZmX5WebView
) : ZmX5WebView.Handler<Any, Any> {

    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        try {
            // When AdManager reports a black config, no request is made and the page gets "0"
            // without its callback ever running.
            if (AdManager.hasBlackConfig()){
                callback.onResult("0")
                return
            }
            val jsonObject = JSONObject(data.toString())
            // Both keys are required. getString throws if either is missing, and a null payload
            // becomes the text "null", which fails to parse. Either case ends in the catch and
            // replies "0".
            val callBack = jsonObject.getString("callBack")
            val chaPingAdName = jsonObject.getString("chaPingAdName")
            Logger.tagged(ZmX5WebViewHelper.TAG)
                .debug("showChaPingAd=====jsonObject=$jsonObject")
            AdManager.requestAdWithRequestCallback(
                fragment,
                chaPingAdName,
                container,
                object : AdManager.AdListener() {
                    // A click counts as completion here: the page's callback runs on every click,
                    // with no availability check.
                    override fun onAdClick() {
                        super.onAdClick()
                        Logger.tagged(ZmX5WebViewHelper.TAG).debug("showChaPingAd=====onAdClose")
                        view.callJs(callBack)
                    }

                    override fun onAdError() {
                        super.onAdError()
                        if (ZmX5WebViewHelper.isAdAvailable(chaPingAdName)) {
                            Logger.tagged(ZmX5WebViewHelper.TAG)
                                .debug("showChaPingAd=====onNoAD")
                            view.callJs(callBack)
                        }
                    }
                },
                object : AdManager.AdRequestCallback() {
                    override fun onAdFailed() {
                        super.onAdFailed()
                        if (ZmX5WebViewHelper.isAdAvailable(chaPingAdName)) {
                            Logger.tagged(ZmX5WebViewHelper.TAG)
                                .debug("showChaPingAd=====onNoAD apply")
                            view.callJs(callBack)
                        }
                    }
                })
            // "1" reports only that the request call returned without throwing. It says nothing
            // about whether an ad was shown.
            callback.onResult("1")
        } catch (throwable: Throwable) {
            Logger.tagged("showChaPingAd").error("Throwable=${Log.getStackTraceString(throwable)}")
            callback.onResult("0")
        }
    }
}
