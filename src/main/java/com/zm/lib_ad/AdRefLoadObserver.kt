/*
 * Loads a successful result into viewGroup and stores the view in the shared ref, so other holders
 * of that ref see it once it has loaded. A null load overwrites the ref with null.
 */
package com.zm.lib_ad

import ad.AdPoolFactory
import android.view.ViewGroup
import androidx.lifecycle.Observer
import ad.callback.AdCallbackBridge
import base.AdView
import base.repository.AdInfo
import kotlin.jvm.internal.Ref

class AdRefLoadObserver(private val ref: Ref.ObjectRef<AdView?>, private val viewGroup: ViewGroup, val adName: String, private val outerAdCallback: AdManager.AdListener?) : Observer<AdInfo?> {


    override fun onChanged(info: AdInfo?) {
        if(info!=null && info.success){
            ref.element = AdPoolFactory.loadAd(info, viewGroup)
            object :AdCallbackBridge(ref.element,0,adName,outerAdCallback){

            }
        }
    }
}
