/*
 * Replies to the page's level-win message with GameRepository's text for the given level. The work
 * runs in a GlobalScope coroutine, so the handler returns before the reply is sent.
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.task.repository.GameRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object FankuaiWinHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        GlobalScope.launch {
            try {
                val jsonObject = JSONObject(data.toString())
                if (jsonObject.has("level")) {
                    val level = jsonObject.getInt("level")
                    callback.onResult(GameRepository.getLevelText(level))
                }
            } catch (e: JSONException) {
                // Bad JSON, or a level that can't be read as an int, is only logged, and the page
                // gets no reply.
                Log.e("ahq", "invalid message data", e)
            }
        }
    }
}
