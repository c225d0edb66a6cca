/*
 * Bridge handler that logs the call and its raw payload, then hands the payload string, fragment,
 * view model, callback and web view to WVJBWebViewHelper.showNormalAdDialog.
 */
package com.zm.module.task.component

import android.util.Log

import androidx.fragment.app.Fragment

import com.zm.module.task.viewmodel.GameViewModel

import kotlin.reflect.KProperty

import wendu.webviewjavascriptbridge.WVJBWebView

class NormalAdDialogHandler(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val property: KProperty<*>?,
    private val view: WVJBWebView,
) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        Log.e("AdDialog","调用了：showNormalAdDialog")
        Log.e("AdDialog","数据："+data.toString())
        try {
            // The success reply is left to showNormalAdDialog, which receives the callback; this
            // handler replies "0" only when the call throws.
            WVJBWebViewHelper.showNormalAdDialog(
                fragment,
                data.toString(),
                viewModel.value, callback, view
            )
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
