/*
 * Triggers a refresh of the shared coin-info live data and then replies "1", without reading the
 * payload or waiting for the refresh result.
 */
package com.zm.module.task.component

import livedata.CoinInfoLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

object RefreshCoinInfoHandler : WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        CoinInfoLiveData.refresh()
        callback.onResult("1")
    }

}
