/*
 * Answers the page's request to play the sign-in video ad. It replies "0" when AdManager reports a
 * black config or when anything throws; otherwise it starts the ad request and replies "1" at
 * once.
 */
package com.zm.module.task.component

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback

/**
 * 签到看视频
 */
class X5SignInVideoAdHandler(val fragment: Fragment, val container: ViewGroup,  val webView: ZmX5WebView) :
    MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        try {
            if (AdManager.hasBlackConfig()) {
                callback.onResult("0")
                return
            }
            Log.e("ahq", "正在加载签到signInVideoAd")

            ToastUtils.toast("正在加载视频")
            AdManager
                .requestAdWithListener(
                    fragment,
                    "in_task_video2",
                    container,
                    object : AdManager.AdListener() {
                        override fun onAdSkip() {
                            super.onAdSkip()
                            webView.callJs("signInVideoAdCallback")
                        }
                    })
            // The "1" goes back as soon as requestAdWithListener returns, before any ad event. The
            // page hears again only through signInVideoAdCallback, which is sent when the ad is
            // skipped.
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
