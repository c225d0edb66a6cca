/*
 * Takes ad requests from screens and passes them to the ad library. Each request method checks the
 * enable switch and AdConfigManager.hasValidScripts, then asks AdViewFactory for ad data and
 * attaches an observer, which loads the view and reports through the nested callback classes. The
 * variants differ mainly in which observer they attach, and so in which callbacks fire. The
 * remaining methods pass preloading, extra info, splash wrapping and config queries through to the
 * library.
 */
package com.zm.lib_ad

import ad.AdPoolFactory
import ad.repository.AdConfigManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.ads.AdSlot
import app.util3.Logger
import base.AdView
import base.repository.AdInfo
import kotlin.jvm.internal.Ref
import selviria.ad.AdViewFactory
import selviria.ad.view.ks.KsSplashHelper

/**
 * Entry point for ad requests. Every method except requestSplashAd returns early when
 * AdConfigs.isEnabled is false.
 */
object AdManager {

    /**
     * onAdLoaded's slot holds a view or only the AdInfo, depending on the observer. onAdFailed
     * covers both missing data and a view that failed to load.
     */
    abstract class AdRequestCallback {
        open fun onAdLoaded(adViewManager: AdSlot?) {
        }
        open fun onAdFailed(){
        }
    }

    abstract class AdViewCallback {
        open fun onAdViewReady(adViewManager: AdSlot?) {
        }
    }


    /**
     * Every event has an empty default, so subclasses override only what they need. The listener
     * is passed to AdCallbackBridge together with the loaded view.
     */
    abstract class AdListener {
        open fun onAdLoad() {
        }

        open fun onAdClick() {
        }

        open fun onAdClose() {
        }

        open fun onAdShow() {
        }

        open fun onAdError() {
        }

        open fun onAdSkip() {
        }

        open fun onAdReward() {
        }

        open fun onAdComplete() {
        }

        open fun onAdExpose() {
        }

    }

    /**
     * Loads already-fetched data straight into container, with no request, no script check and no
     * visibility change. The Ref is given to LoadAdTask both as the ref and as the bridge view,
     * with index 0 and the info's sspName.
     */
    fun loadAdIntoContainer(
        workInfo: AdInfo,
        container: ViewGroup,
        outerAdCallback: AdListener?,
        adViewCallback: AdViewCallback?
    ){
        Logger.e("尝试加载信息流广告")
        // Any Throwable, including one from the callbacks, is printed and swallowed, so callers
        // get no error signal.
        try {
            if(!AdConfigs.isEnabled){
                Logger.e("is review ui，not allow to show ad, adName:")
                return
            }
            val adViewRef = Ref.ObjectRef<AdView?>()
            adViewRef.element = null
            adViewRef.element = AdPoolFactory.loadAd(workInfo, container)
            LoadAdTask(adViewRef,workInfo,outerAdCallback,adViewRef.element,0,workInfo.sspName,outerAdCallback)
            val adSlot = AdSlot()
            adSlot.adView = adViewRef.element
            // This fires even when loadAd returned null, with a null adView.
            adViewCallback?.onAdViewReady(adSlot)
        } catch (throwable: Throwable) { throwable.printStackTrace() }
    }


    /**
     * 请求广告
     */
    fun requestAdInto(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup){
        requestAdWithListener(owner,adName,viewGroup,null)
    }

    /**
     * 请求广告 1、事件回调 2、添加View
     */
    fun requestAdWithListener(
        owner: LifecycleOwner,
        adName: String,
        viewGroup: ViewGroup,outerAdCallback: AdListener?
    ){
        Logger.e("尝试请求信息流广告：$adName")
        try {
            if(!AdConfigs.isEnabled){
                viewGroup.visibility = View.GONE
                Logger.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            // The container becomes visible before the script check, so an ad name without valid
            // scripts leaves an empty visible container.
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                Logger.e("invaild ssp strategy :$adName")
                return
            }
            // If requestAd returns null, no observer is attached. AdLoadObserver gives no failure
            // callback, so this variant cannot tell callers that no ad arrived.
            AdViewFactory.requestAd(adName)?.observe(owner,AdLoadObserver(viewGroup,adName,outerAdCallback))
        } catch (throwable: Throwable) { throwable.printStackTrace() }
    }

    fun requestAdWithViewCallback(
        owner: LifecycleOwner,
        adName: String,
        viewGroup: ViewGroup,outerAdCallback: AdListener?,
        adViewCallback: AdViewCallback?
    ){
        Logger.e("尝试请求信息流广告：$adName")
        try {
            if(!AdConfigs.isEnabled){
                viewGroup.visibility = View.GONE
                Logger.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                Logger.e("invaild ssp strategy :$adName")
                return
            }
            AdViewFactory.requestAd(adName)?.observe(owner,AdLoadViewObserver(viewGroup,adName,outerAdCallback,adViewCallback))
        } catch (throwable: Throwable) { throwable.printStackTrace() }
    }

    fun requestAdWithRequestCallback(
        owner: LifecycleOwner,
        adName: String,
        viewGroup: ViewGroup,
        outerAdCallback: AdListener?,
        onRequestAdCallback: AdRequestCallback?
    ){
        // Delegates with no view callback.
        requestAdWithCallbacks(owner,adName,viewGroup,outerAdCallback,null,onRequestAdCallback)
    }

    fun requestAdWithCallbacks(
        owner: LifecycleOwner,
        adName: String,
        viewGroup: ViewGroup,
        outerAdCallback: AdListener?,
        adViewCallback: AdViewCallback?,
        onRequestAdCallback: AdRequestCallback?
    ){
        Logger.e("尝试请求信息流广告：$adName")
        try {
            if(!AdConfigs.isEnabled){
                viewGroup.visibility = View.GONE
                Logger.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                Logger.e("invaild ssp strategy :$adName")
                return
            }
            // Unlike AdLoadObserver, this observer reports missing data and a view that failed to
            // load as onAdFailed.
            AdViewFactory.requestAd(adName)?.observe(owner,
                AdLoadCallbackObserver(viewGroup,adName,outerAdCallback,onRequestAdCallback,adViewCallback))
        } catch (throwable: Throwable) { throwable.printStackTrace() }
    }

    fun requestAdForFragment(
        fragment: Fragment,
        owner: LifecycleOwner,
        adName: String,
        viewGroup: ViewGroup,
        outerAdCallback: AdListener?
    ){
        Logger.e("尝试请求信息流广告：$adName")
        try {
            if(!AdConfigs.isEnabled){
                viewGroup.visibility = View.GONE
                Logger.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                Logger.e("invaild ssp strategy :$adName")
                return
            }
            // The ref stays null until AdRefLoadObserver fills it. The same ref goes to
            // ShowInfoAdObserver on the fragment's lifecycle.
            val adViewRef = Ref.ObjectRef<AdView?>()
            adViewRef.element = null
            AdViewFactory.requestAd(adName)?.observe(owner,AdRefLoadObserver(adViewRef,viewGroup,adName,outerAdCallback))
            fragment.lifecycle.addObserver(ShowInfoAdObserver(fragment, adViewRef))
        } catch (throwable: Throwable) { throwable.printStackTrace() }
    }

    /**
     * Fetches data only: no container is touched, and the AdInfo arrives inside the slot.
     */
    fun requestAdForOwner(
        owner: LifecycleOwner,
        adName: String,
        onRequestAdCallback: AdRequestCallback?
    ){
        Logger.e("尝试请求信息流广告：$adName")
        try {
            if(!AdConfigs.isEnabled){
                Logger.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            if (!AdConfigManager.hasValidScripts(adName)) {
                Logger.e("invaild ssp strategy :$adName")
                return
            }
            AdViewFactory.requestAd(adName)?.observe(owner, AdRequestObserver(onRequestAdCallback))
        } catch (throwable: Throwable) { throwable.printStackTrace() }
    }

    fun requestSplashAd(
        adName: String,
        onRequestAdCallback: AdRequestCallback?
    ){
        // Uses watch with no lifecycle owner. SplashObserver reports every status as loaded.
        AdViewFactory.requestSplash(adName).watch(SplashObserver(onRequestAdCallback))
    }


    fun preLoad(){
        if(!AdConfigs.isEnabled){
            return
        }
        AdViewFactory.preLoad()
    }

    fun preLoadSspConfig(sspName: String){
        if(!AdConfigs.isEnabled){
            return
        }
        AdConfigManager.preLoadSSPConfig(sspName)
    }

    fun updateInfo(map: Map<String, String>){
        if(!AdConfigs.isEnabled){
            return
        }
        AdViewFactory.updateInfo(map)
    }


    fun wrapSplash(viewGroup: ViewGroup,any: Any){
        if(!AdConfigs.isEnabled){
            return
        }
        KsSplashHelper.wrapper(viewGroup,any)
    }


    /**
     * Returns false when ads are off, so a disabled switch looks like a missing script.
     */
    fun hasValidScripts(sspName: String):Boolean{
        if(!AdConfigs.isEnabled){
            return false
        }
        return AdConfigManager.hasValidScripts(sspName)
    }

    /**
     * Unlike the other queries, returns true when ads are off.
     */
    fun hasBlackConfig(): Boolean{
        if(!AdConfigs.isEnabled){
            return true
        }
        return AdConfigManager.hasBlackConfig()
    }




    fun hasConfig(sspName: String):Boolean{
        if(!AdConfigs.isEnabled){
            return false
        }
        return AdConfigManager.hasConfig(sspName)
    }

    /**
     * Returns -1 when ads are off, the key is absent or its value is empty; otherwise it parses
     * the value, e.g. "30" gives 30. A non-numeric value throws NumberFormatException to the
     * caller.
     */
    fun getExtendInt(sspName: String, key:String):Int{
        if(!AdConfigs.isEnabled){
            return -1
        }
        var default = -1
        AdConfigManager.getExtendString(sspName, key)?.let {
            if(it.isNotEmpty()){
                default = it.toInt()
            }
        }
        return default
    }



}
