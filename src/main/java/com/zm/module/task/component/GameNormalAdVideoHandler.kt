/*
 * Plays a video ad at the page's request. Unless AdManager reports a black config, it reads the
 * callback name, ad slot and transId from data, starts the ad and answers "1" at once. The ad's
 * later events reach the page through webView under the parsed callback name, and rewardFlags
 * records which events have come.
 */
package com.zm.module.task.component

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.Logger
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 显示普通广告视频
 */
class GameNormalAdVideoHandler(
    private val fragment: Fragment,
    private val layout: ViewGroup,
    private val webView: WVJBWebView?
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val adManager = AdManager
            // With a black config the page gets "0" and no ad is requested.
            if (adManager.hasBlackConfig()) {
                callBack.onResult("0")
                return
            }
            Logger.LOG_TAG_HOLDER.tag("ahq").debug("showNormalAdVideo")
            val json = JSONObject(data.toString())
            // A missing callBack, video_pos or transId throws JSONException, which the catch below
            // turns into "0".
            val callBackFunctionName: String = json.getString("callBack")
            val appPosId: String = json.getString("video_pos")
            val transId: Int = json.getInt("transId")

            /**
             * 用来标记广告是否已经激励和关闭
             * 1 表示广告已经激励
             * 2 表示广告已经被关闭
             */
            var rewardFlags = 0

            ToastUtils.toast("正在加载视频")
            adManager.requestAdWithListener(fragment, appPosId, layout, object : AdManager.AdListener() {

                /**
                 * 广告关闭
                 */
                override fun onAdClick() {
                    super.onAdClick()
                    // Sending the transId needs bit 1 to be set already, so it happens only when
                    // onAdSkip ran before this. In the other order the flags reach 3 inside
                    // onAdSkip, which sends only the name.
                    rewardFlags = rewardFlags or 2
                    // 等广告完成后再回调给H5执行广告完成的流程
                    if (rewardFlags == 3) {
                        Logger.LOG_TAG_HOLDER.tag("ActivityLifecycleCall").debug("猜歌 onAdClose")
                        webView?.callHandler(callBackFunctionName, transId)
                    }
                }

                /**
                 * 广告激励
                 */
                override fun onAdSkip() {
                    super.onAdSkip()
                    Logger.LOG_TAG_HOLDER.tag("ActivityLifecycleCall").debug("猜歌 onReward")
                    rewardFlags = rewardFlags or 1
                    // Sent with no argument, unlike the transId call in onAdClick. Both calls are
                    // skipped when webView is null.
                    webView?.callHandler(callBackFunctionName)
                }

            })
            // Sent as soon as the ad is requested, before any ad event, so "1" does not mean the
            // ad was watched.
            callBack.onResult("1");
        } catch (e: Throwable) {
            Logger.LOG_TAG_HOLDER.tag("showNormalAdVideo").error("Throwable=${Log.getStackTraceString(e)}")
            callBack.onResult("0");
        }
    }
}
