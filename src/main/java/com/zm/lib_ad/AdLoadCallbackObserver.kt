/*
 * Turns an ad-data result into a loaded ad view and reports the result to a view callback and a
 * request callback. AdManager.requestAdWithCallbacks attaches it.
 */
package com.zm.lib_ad

import ad.AdPoolFactory
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.ads.AdSlot
import ad.callback.AdCallbackBridge
import base.repository.AdInfo

class AdLoadCallbackObserver(
    private val viewGroup: ViewGroup,
    private val adName: String,
    private val outerAdCallback: AdManager.AdListener?,
    private val onRequestAdCallback: AdManager.AdRequestCallback?,
    private val adViewCallback: AdManager.AdViewCallback?
) : Observer<AdInfo?> {

    override fun onChanged(info: AdInfo?) {
        // A null result and an unsuccessful one are both reported as onAdFailed, and nothing is
        // loaded into viewGroup.
        if(info!=null && info.success){
            var loadAd = AdPoolFactory.loadAd(info, viewGroup)
            object :AdCallbackBridge(loadAd,0,adName,outerAdCallback){

            }
            //返回广告播放失败
            if(loadAd == null){
                // Here the data arrived but AdPoolFactory.loadAd gave no view, so the view
                // callback is skipped.
                onRequestAdCallback?.onAdFailed()
                return
            }
            val adSlot = AdSlot()
            adSlot.adView = loadAd
            // The view callback fires before the request callback, and both receive the same slot.
            adViewCallback?.onAdViewReady(adSlot)
            onRequestAdCallback?.onAdLoaded(adSlot)
        }else{
            // 请求广告数据失败了
            onRequestAdCallback?.onAdFailed()
        }
    }
}
