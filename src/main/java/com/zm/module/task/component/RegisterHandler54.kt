package com.zm.module.task.component

import com.zm.module.task.repository.GameRepository
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * data must be JSON text. Without a "level" key callback is never answered, and a non-integer
 * level throws.
 */
suspend fun registerHandler54(data: Any?,  callback: WVJBWebView.WVJBResponseCallback<Any>): Unit {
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
