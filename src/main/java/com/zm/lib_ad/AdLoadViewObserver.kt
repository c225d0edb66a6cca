/*
 * Loads a successful result into viewGroup, hands it to an AdCallbackBridge and wraps the view in
 * an AdSlot for the view callback. Failed results call nothing.
 */
package com.zm.lib_ad

import ad.AdPoolFactory
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.ads.AdSlot
import ad.callback.AdCallbackBridge
import base.repository.AdInfo

class AdLoadViewObserver(
    private val viewGroup: ViewGroup,
    private val adName: String,
    private val outerAdCallback: AdManager.AdListener?,
    private val adViewCallback: AdManager.AdViewCallback?
) :Observer<AdInfo?>{


    override fun onChanged(info: AdInfo?) {
        if(info!=null && info.success){
            var loadAd = AdPoolFactory.loadAd(info, viewGroup)
            object :AdCallbackBridge(loadAd,0,adName,outerAdCallback){

            }
            // The slot is built even when loadAd returns null, so onAdViewReady can receive a null
            // adView.
            val adSlot = AdSlot()
            adSlot.adView = loadAd
            adViewCallback?.onAdViewReady(adSlot)
        }
    }
}
