/*
 * Reads an integer "coin" from the payload and passes it to
 * ZmX5WebViewHelper.showLotteryFailDialog. It replies "1" once the helper returns, or "0" if the
 * key is missing or non-numeric or anything throws.
 */
package com.zm.module.task.component

import android.util.Log
import androidx.fragment.app.Fragment
import org.json.JSONObject

class LotteryFailDialogHandler(
    private val fragment: Fragment
) : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        try {
            Log.e("ahq", "正在加载抽奖失败弹窗")
            val jsonObject = JSONObject(data.toString())
            val coin = jsonObject.getInt("coin")
            ZmX5WebViewHelper.showLotteryFailDialog(fragment, coin)
            callback.onResult("1")
        } catch (throwable: Throwable) {
            callback.onResult("0")
        }

    }
}
