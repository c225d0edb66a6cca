/*
 * Plays the in-game video ad on request. When the ad listener's skip event fires, it calls back
 * into the page's JavaScript to either revive the player or restore spirit.
 */
package com.zm.module.task.component

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import org.json.JSONObject

/**
 * 播放视频广告
 */
class GameAdVideoHandler(val fragment: Fragment, val container: ViewGroup, val webView: ZmX5WebView) :
    MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        Log.e("ahq", "正在加showGameAdVedio")
        try {
            // When the ad blacklist config is set, the page gets "0" and no ad is requested.
            if (AdManager.hasBlackConfig()) {
                callback.onResult("0")
                return
            }
            val json = JSONObject(data.toString())
            // type defaults to 0 when absent, and only 1 selects the revive callback: {"type":1}
            // calls gameReviveCallback, while {} or {"type":2} calls gameSpiritCallback.
            var type = 0
            if (json.has("type")) {
                type = json.getInt("type")
            }
            ToastUtils.toast("正在加载视频")
            AdManager
                .requestAdWithListener(
                    fragment,
                    "in_game_video",
                    container,
                    object : AdManager.AdListener() {
                        override fun onAdSkip() {
                            super.onAdSkip()
                            if (type == 1) {
                                webView.callJs("gameReviveCallback")
                            } else {
                                webView.callJs("gameSpiritCallback")
                            }
                        }
                    })
            // This "1" only confirms that the ad was requested; the outcome arrives later through
            // callJs.
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
