/*
 * Answers the page's request for level data with GameRepository's data for that level. The handler
 * starts a GlobalScope coroutine that calls answerFankuaiAdView, so it returns before any reply is
 * sent.
 */
package com.zm.module.task.component

import android.util.Log
import com.zm.module.task.repository.GameRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * data must be JSON text. Without a "level" key callback is never answered, and a non-integer
 * level throws.
 */
suspend fun answerFankuaiAdView(data: Any?,  callback: WVJBWebView.WVJBResponseCallback<Any>): Unit {
    // Null data becomes the text "null", which JSONObject rejects with a JSONException.
    JSONObject(data.toString()).also {
        if (it.has("level")) {
            val level = it.getInt("level")
                val jsonObject =
                    GameRepository.getLevelData(
                        level
                    )
                callback.onResult(jsonObject)
            }

    }

}

object FankuaiAdViewHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        // Only JSONException is caught here. Such a failure is logged, and the page never gets an
        // answer.
        GlobalScope.launch {
            try {
                answerFankuaiAdView(data, callback)
            } catch (e: JSONException) {
                Log.e("ahq", "invalid message data", e)
            }
        }
    }
}
