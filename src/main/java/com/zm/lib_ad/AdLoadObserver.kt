/*
 * Loads a successful ad-data result into viewGroup and hands the view to an AdCallbackBridge with
 * index 0. Null or failed results are ignored and trigger no callback.
 */
package com.zm.lib_ad

import ad.AdPoolFactory
import android.view.ViewGroup
import androidx.lifecycle.Observer
import ad.callback.AdCallbackBridge
import base.repository.AdInfo

class AdLoadObserver(val viewGroup: ViewGroup, val adName: String,private val outerAdCallback: AdManager.AdListener?) : Observer<AdInfo?> {

    override fun onChanged(info: AdInfo?) {
        if(info!=null && info.success){
            var loadAd = AdPoolFactory.loadAd(info, viewGroup)
            object :AdCallbackBridge(loadAd,0,adName,outerAdCallback){

            }
        }
    }
}
