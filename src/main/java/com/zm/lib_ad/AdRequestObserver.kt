/*
 * Reports ad data, not a view: success puts the info into an AdSlot's adInfo for onAdLoaded, and
 * null or failed results go to onAdFailed.
 */
package com.zm.lib_ad

import androidx.lifecycle.Observer
import app.ads.AdSlot
import base.repository.AdInfo

class AdRequestObserver(private val onRequestAdCallback: AdManager.AdRequestCallback?) :Observer<AdInfo?>{

    override fun onChanged(info: AdInfo?) {
        if(info!=null && info.success){
            val adSlot = AdSlot()
            adSlot.adInfo = info
            onRequestAdCallback?.onAdLoaded(adSlot)
        }else{
            // 请求广告数据失败了
            onRequestAdCallback?.onAdFailed()
        }
    }
}
