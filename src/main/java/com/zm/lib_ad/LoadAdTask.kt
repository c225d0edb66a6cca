/*
 * An AdCallbackBridge that also keeps the view ref, ad info and outer listener. Its last four
 * arguments go to the bridge.
 */
package com.zm.lib_ad

import ad.callback.AdCallbackBridge
import base.AdView
import base.repository.AdInfo
import kotlin.jvm.internal.Ref

class LoadAdTask(val ref: Ref.ObjectRef<AdView?>, val info: AdInfo, val outerAdCallback: AdManager.AdListener?, adView: AdView?, index: Int, sspName: String, listener: AdManager.AdListener?) :AdCallbackBridge(adView,index,sspName,listener){

}
