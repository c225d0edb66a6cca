/*
 * Handles the game's ad-dialog message by storing its JSON payload in ZmX5WebViewHelper. The
 * payload's isSuccess flag then decides between two paths: loading a win-coin reward for the given
 * level, or showing the coin dialog with no coin entity.
 */
package com.zm.module.task.component

import android.util.Log
import androidx.fragment.app.Fragment
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import com.zm.module.task.viewmodel.GameViewModel
import kotlin.reflect.KProperty
import org.json.JSONObject

/**
 * 游戏广告弹窗
 */
class GameAdDialogHandler(val viewModel: Lazy<GameViewModel>,
                          val fragment: Fragment,
                          val webView: ZmX5WebView) : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        try {
            Log.e("ahq", "正在加showGameAdDialog")
            // The payload is stored before it is read back, so that dialog code working through
            // the helper sees the same response.
            ZmX5WebViewHelper.storeResponse(JSONObject(data.toString()))
            if(ZmX5WebViewHelper.getResponse().getBoolean("isSuccess")){
                viewModel.value.loadWinCoin(ZmX5WebViewHelper.getResponse().getInt("level"))
            } else {
                ZmX5WebViewHelper.showCoinDialog(fragment, null, viewModel.value, webView)
            }
            // "1" is sent after either branch; any throwable, such as a missing isSuccess or level
            // key, replies "0" instead.
            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
