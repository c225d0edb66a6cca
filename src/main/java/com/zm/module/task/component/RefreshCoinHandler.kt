/*
 * Triggers CoinInfoLiveData.refresh() and replies "1" once that call returns; with no catch, a
 * throw skips the reply.
 */
package com.zm.module.task.component

import livedata.CoinInfoLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

object RefreshCoinHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callBack: WVJBWebView.WVJBResponseCallback<Any>) {
        CoinInfoLiveData.refresh()
        callBack.onResult("1");
    }
}
