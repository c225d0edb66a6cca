/*
 * Copies the "text" field of a JSON request from the page into the system clipboard and reports
 * "1". Unparsable data or any exception reports "0".
 */
package com.zm.module.task.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import app.fragment.router.FragmentRouter
import com.zm.module.task.component.ZmX5WebView.Handler2
import com.zm.module.task.component.ZmX5WebView.ResultCallback
import configs.Constants
import org.json.JSONObject

object CopyTextHandler : Handler2<Any?, Any> {
    override fun handle(data: Any?, callback: ResultCallback<Any>) {
        Log.e("ahq", "正在加copyText")
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("text")) {
                val text = jsonObject.getString("text")
                // Without a current activity the cast fails and the call reports "0"
                val clipboard =
                    FragmentRouter.context
                        ?.getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as ClipboardManager
                // The label from Constants only describes the clip; the copied content is the text
                // alone.
                val clip = ClipData.newPlainText(Constants.Companion.instance.clipLabel(), text)
                clipboard.setPrimaryClip(clip)
                callback.onResult("1")
            } else {
                // An absent key counts as failure rather than copying an empty string.
                callback.onResult("0")
            }
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
