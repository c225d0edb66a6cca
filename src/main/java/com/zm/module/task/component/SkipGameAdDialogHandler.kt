/*
 * Handles the jump game's ad-dialog message by storing the payload as the helper's level response,
 * then loading the jump-game coin reward for its level.
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import com.zm.module.task.viewmodel.GameViewModel
import kotlin.reflect.KProperty
import org.json.JSONObject

/**
 * 跳一跳游戏广告弹窗
 */
class SkipGameAdDialogHandler(val viewModel: Lazy<GameViewModel>,
                              ) : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        try {
            Log.e("ahq", "正在加载跳一跳游戏广告弹窗")
            ZmX5WebViewHelper.storeLevelResponse(JSONObject(data.toString()))
            // A missing level key or an unparsable payload throws, and the catch answers with "0".
            viewModel.value.loadJumpCoin(ZmX5WebViewHelper.getLevelResponse().getInt("level"))
            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
