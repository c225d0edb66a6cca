/*
 * Runs the splash ad page: it decides whether an ad may be shown, races the ad request against a
 * timeout, shows the ad, then leaves through jumpToNextPage. onFragmentFirstVisible checks the
 * gates and, if all pass, arms a 6000 ms timeout on handler, starts a delayed preload and calls
 * loadSplashAd. The request callback posts the slot into adLiveData, whose observer either gives
 * up or shows the ad and re-arms the timeout. handler is shared, so
 * removeCallbacksAndMessages(null) cancels whichever timeout is pending; adViewManager, set once
 * the ad view is ready, drives pause, resume and destroy.
 */
package com.ys.peaswalk.component

import com.zm.base.BaseActivity
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth.RouteConfig
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.MobclickAgent
import com.ys.peaswalk.R
import com.zm.base.BaseFragment
import com.zm.lib_ad.AdConfigs
import com.zm.lib_ad.AdManager
import app.ads.AdSlot
import app.event.BoolEventBus
import app.util3.KvStore
import app.util3.Logger
import configs.Constants
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField

@Route(path = "/app/splashAd")
class SplashAdFragment : BaseFragment() {

    /**
     * Kept so that onDestroyView and the timeout can detach it. It is registered with
     * observeForever, so the lifecycle never removes it.
     */
    private var adObserver: Observer<AdSlot?>? = null
    private val handler = Handler()
    private val adLiveData = MutableLiveData<AdSlot>()

    /**
     * Null until onAdViewReady reports a view, so the pause, resume and destroy calls are skipped
     * when no ad was shown.
     */
    private var adViewManager: AdSlot? = null

    @Autowired(name = "isHotstartBack")
    @JvmField
    var hotstartBack: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_splash_ad, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseActivity).initImmersionBar(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adViewManager?.adView?.destroy()
        // Detaching the forever observer stops a late ad result from acting on a destroyed view.
        adObserver?.let { adLiveData.removeObserver(it) }
        Logger.withTag("adlog").debug("开屏页面关闭")
        (activity as BaseActivity).initImmersionBar(false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // The user goes straight on if ads are off, the slot has no config, a block config exists,
        // or the slot has no valid scripts.
        if (!AdConfigs.isEnabled) {
            jumpToNextPage()
            return
        }

        Logger.withTag("Tag260").info(
            "hasConfig=${AdManager.hasConfig("in_all_kaiping")}," +
                "hasBlackConfig=${AdManager.hasBlackConfig()}," +
                "hasAdScripts=${AdManager.hasValidScripts("in_all_kaiping")}")

        if (!AdManager.hasConfig("in_all_kaiping")) {
            jumpToNextPage()
            return
        }

        if (AdManager.hasBlackConfig()) {
            jumpToNextPage()
            return
        }

        if (!AdManager.hasValidScripts("in_all_kaiping")) {
            jumpToNextPage()
            return
        }

        //6秒内广告未展示则直接进入下一页
        scheduleTimeout(6000L)

        //延迟4秒后预加载广告
        GlobalScope.launch {
            // This runs on GlobalScope, so the preload still fires 4000 ms later even after this
            // page has been left.
            delay(4000L)
            Logger.withTag("adlog").debug("4s后开启预加载")
            AdManager.preLoad()
        }

        loadSplashAd()
    }

    private fun scheduleTimeout(time: Long) {
        Logger.withTag("adlog").debug("delay jump , ${time}")
        handler.postDelayed({
            // The timeout acts only while this fragment is on top, so a timer that fires after
            // navigation has moved on does nothing.
            if (router.getTopBaseFragment() == this) {
                Logger.withTag("adlog").debug("请求加载时长超过6s , 进入开屏")
                adObserver?.let {
                    Logger.withTag("adlog").debug("删除广告状态监听")
                    adLiveData.removeObserver(it)
                }
                val flSplashAd = requireView().findViewById<FrameLayout>(R.id.flSplashAd)
                flSplashAd.visibility = View.GONE
                jumpToNextPage()
            }
        }, time)
    }

    private fun loadSplashAd() {
        val startTime = SystemClock.elapsedRealtime()
        AdManager.requestSplashAd("in_all_kaiping",
            object : AdManager.AdRequestCallback() {
                override fun onAdLoaded(adViewManager: AdSlot?) {
                    super.onAdLoaded(adViewManager)
                    Logger.withTag("adlog").debug("广告加载成功 ， 删除延迟消息")
                    // Cancels the 6000 ms timeout, so the ad result rather than the timer decides
                    // what happens next.
                    handler.removeCallbacksAndMessages(null)
                    val costTime = SystemClock.elapsedRealtime() - startTime
                    Logger.withTag("adlog").debug("广告加载成功 ， 耗时 ： $costTime")

                    val time = 6000 - costTime
                    Logger.withTag("adlog").debug("剩余进入开屏时间 ： $time")
                    adLiveData.postValue(adViewManager)
                }
            })
        val adObserver = object : Observer<AdSlot?> {
            override fun onChanged(adViewManager: AdSlot?) {
                // A null slot, missing adInfo or an unsuccessful load all count as failure and
                // move straight on.
                if (adViewManager?.adInfo == null || !adViewManager.adInfo!!.success) {
                    jumpToNextPage()
                } else {
                    adLiveData.removeObservers(this@SplashAdFragment)
                    AdManager.wrapSplash(
                        requireView().findViewById(R.id.flSplashAd),
                        childFragmentManager
                    )
                    // Ensures that repeated clicks call jumpToNextPage only once.
                    var closed = false
                    AdManager.loadAdIntoContainer(
                        adViewManager.adInfo!!,
                        requireView().findViewById(R.id.flSplashAd),
                        object : AdManager.AdListener() {
                            override fun onAdClick() {
                                super.onAdClick()
                                Logger.withTag("adlog").info("广告关闭了")
                                if (!closed) {
                                    jumpToNextPage()
                                    closed = true
                                }
                            }

                            override fun onAdClose() {
                                super.onAdClose()
                                Logger.withTag("adlog").debug("广告展示了")
                                // Cancels any pending timeout, so after this callback the page
                                // waits for another event before it leaves.
                                handler.removeCallbacksAndMessages(null)
                            }
                        }, object : AdManager.AdViewCallback() {
                            override fun onAdViewReady(adView: AdSlot?) {
                                super.onAdViewReady(adView)
                                this@SplashAdFragment.adViewManager = adView
                            }
                        })

                    AdManager.preLoad()
                    val costTime = SystemClock.elapsedRealtime() - startTime
                    Logger.withTag("adlog").debug("广告加载成功 2， 耗时 ： $costTime")

                    // This is the remaining share of the 6000 ms budget, with a floor of 3000 ms.
                    // An ad ready after 2000 ms stays up to 4000 ms; one ready after 4500 ms gets
                    // 3000 ms instead of 1500 ms.
                    var time = 6000 - costTime
                    Logger.withTag("adlog").debug("剩余进入开屏时间 2： $time")
                    if (time < 3000L) time =
                        3000L//保证广告的可展示时长，小于3秒的话改成3秒

                    scheduleTimeout(time)
                }
            }
        }
        this.adObserver = adObserver
        // Registered without a lifecycle owner, so it stays active until the timeout or
        // onDestroyView removes it.
        adLiveData.observeForever(adObserver)
    }

    private fun jumpToNextPage() {
        // On a hot start this page pops itself and posts true on BoolEventBus. Otherwise it
        // preloads the next ad and replaces itself with the home route, whichever way the check
        // below goes.
        if (hotstartBack) {
            //如果是热启动返回的，则直接退出本页面
            router.popBackStack()
            BoolEventBus.post(true)
        } else {
            AdManager.preLoad()
            if (Constants.isHwState() || KvStore.getBool("is_infocollect_showed", false)) {
                router.replaceWith(RouteConfig.homePath)
            } else {
                router.replaceWith(RouteConfig.homePath)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Consumes back and home so the user cannot leave the ad page with them; other keys go
            // to the base class.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Page tracking is paired: onResume starts it and onPause ends it under the class's simple
        // name, and the ad view is resumed and paused alongside.
        MobclickAgent.onPageEnd(SplashAdFragment::class.java.simpleName)
        adViewManager?.adView?.pause()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(SplashAdFragment::class.java.simpleName)
        adViewManager?.adView?.resume()
    }
}
