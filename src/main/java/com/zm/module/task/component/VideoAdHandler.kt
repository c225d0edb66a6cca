/*
 * Plays the "in_game_video" ad for an H5 game unless AdManager reports a black config, then calls
 * a handler back on the web view. The bridge reply only acknowledges the request: "1" is sent once
 * the ad is requested. The game result arrives later through a separate web view handler call.
 */
package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zm.base.util.ToastUtils
import com.zm.lib_ad.AdManager
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Handler that shows the in-game video ad triggered from H5 and then
 * calls the revive or spirit callback on the web view.
 */
class VideoAdHandler(
    private val fragment: Fragment,
    private val group: ViewGroup,
    private val view: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            if (AdManager.hasBlackConfig()) {
                callback.onResult("0")
                return
            }
            val json = JSONObject(data.toString())
            var type = 0
            // A missing "type" keeps 0, and any value other than 1 selects "gameSpiritCallback";
            // only type 1 selects "gameReviveCallback".
            if (json.has("type")) type = json.getInt("type")
            ToastUtils.toast("正在加载视频")
            AdManager.requestAdWithListener(fragment, "in_game_video", group, object : AdManager.AdListener() {
                // Only onAdSkip triggers the game callback; every other listener event keeps its
                // default behaviour.
                override fun onAdSkip() {
                    super.onAdSkip()
                    if (type == 1) {
                        view.callHandler("gameReviveCallback")
                    } else {
                        view.callHandler("gameSpiritCallback")
                    }
                }
            })
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
