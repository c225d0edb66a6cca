/*
 * Answers the page's block-game level ad message with GameRepository's name for the given level.
 * The handler returns at once, and the reply comes later from a coroutine.
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.task.repository.GameRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object BlockGameLevelAdViewHandler : ZmX5WebView.MessageHandler<Any?, Any?> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResponseCallback<Any?>) {
        Log.e("ahq", "正在加载方块消消乐-关卡观看广告")
        // Runs on Dispatchers.Default; onResult fires only when the JSON has "level", otherwise
        // the page gets no reply.
        GlobalScope.launch {
            try {
                // Null data becomes "null", which JSONObject rejects with a JSONException.
                JSONObject(data.toString()).run {
                    if (has("level")) {
                        val level = getInt("level")
                        val name = GameRepository.levelName(level)
                        callback.onResult(name)
                    }
                }
            } catch (e: JSONException) {
                // Bad JSON, or a level that can't be read as an int, is logged here and leaves the
                // page with no reply.
                Log.e("ahq", "invalid message data", e)
            }
        }
    }
}
