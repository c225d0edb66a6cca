package com.zm.module.task.component

import android.util.Log
import livedata.CoinInfoLiveData

/**
 * Ignores the payload, triggers CoinInfoLiveData.update(), and replies "1" as soon as that call
 * returns.
 */
object UpdateCoinHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq","正在加载更新金币")
        CoinInfoLiveData.update()
        callback.onResult("1")
    }
}
