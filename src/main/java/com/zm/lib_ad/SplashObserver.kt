/*
 * Wraps every splash status in an AdSlot and calls onAdLoaded, even for null info. onAdFailed is
 * never called.
 */
package com.zm.lib_ad

import app.ads.AdSlot
import base.data.AdStatusWatcher
import base.repository.AdInfo

class SplashObserver(private val onRequestAdCallback: AdManager.AdRequestCallback?) :AdStatusWatcher<AdInfo>{

    override fun onChanged(info: AdInfo?) {
        val adSlot = AdSlot()
        adSlot.adInfo = info
        onRequestAdCallback?.onAdLoaded(adSlot)
    }
}
