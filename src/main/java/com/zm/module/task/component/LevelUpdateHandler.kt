/*
 * Bridge handler that stores the JSON payload as the task result and has the view model load the
 * jump-coin reward for its level.
 */
package com.zm.module.task.component

import com.zm.module.task.viewmodel.GameViewModel

import kotlin.reflect.KProperty

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class LevelUpdateHandler(
    private val viewModel: Lazy<GameViewModel>,
    private val property: KProperty<*>?
) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        try {
            WVJBWebViewHelper.storeTaskResult(JSONObject(data.toString()))
            // Reads level back from the stored result, so storeTaskResult must run first; a
            // missing or non-integer level throws into the catch, which replies "0".
            viewModel.value.loadJumpCoin(WVJBWebViewHelper.taskResult().getInt("level"))
            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
