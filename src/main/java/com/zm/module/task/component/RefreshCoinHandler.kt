package com.zm.module.task.component

import livedata.CoinInfoLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

object RefreshCoinHandler : WVJBWebView.k_2<Any, Any> {
    override fun a(data: Any?, callBack: WVJBWebView.n_2<Any>) {
        CoinInfoLiveData.instance.refresh()
        callBack.onResult("1");
    }
}
