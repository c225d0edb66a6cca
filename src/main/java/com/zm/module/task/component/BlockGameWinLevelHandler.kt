/*
 * Handles the web page message sent after a block-game level is won, replying with the name
 * GameRepository gives for the level in the JSON payload.
 */
package com.zm.module.task.component

import android.util.Log

import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import com.zm.module.task.repository.GameRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * 游戏方块消消乐赢了关卡之后
 */
object BlockGameWinLevelHandler : MessageHandler<Any, Any> {

    override fun handle(data: Any, callback: ResponseCallback<Any>) {
        Log.e("ahq","正在加载方块消消乐-赢得关卡")
        // The work runs in a GlobalScope coroutine, so handle returns before the reply is sent.
        GlobalScope.launch {
            try {
                val json = JSONObject(data.toString())
                // Without a level key the callback is never called, and bad JSON is only logged.
                if (json.has("level")) {
                    val level = json.getInt("level")
                    val resp =  GameRepository.getLevelName(level)
                    callback.onResult(resp)
                }
            } catch (e: JSONException) {
                Log.e("ahq", "invalid message data", e)
            }
        }
    }
}
