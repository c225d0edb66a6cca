/*
 * Bridge handler for a sign-in result: it stores the parsed payload in WVJBWebViewHelper, then
 * loads the win-coin reward for the reported level on success or refreshes the coin view with no
 * value otherwise. It replies "1" when every step runs and "0" when parsing, a missing key or a
 * later call throws.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment

import com.zm.module.task.viewmodel.GameViewModel

import kotlin.reflect.KProperty

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class LevelCheckHandler(
    private val viewModel: Lazy<GameViewModel>,
    private val property: KProperty<*>?,
    private val fragment: Fragment,
    private val view: WVJBWebView,
) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            // Must run first, because both reads below go through signInResult().
            WVJBWebViewHelper.storeSignInResult(JSONObject(data.toString()))
            if (WVJBWebViewHelper.signInResult().getBoolean("isSuccess")) {
                viewModel.value.loadWinCoin(WVJBWebViewHelper.signInResult().getInt("level"))
            } else {
                WVJBWebViewHelper.refreshCoinView(fragment, null, viewModel.value, view)
            }
            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
