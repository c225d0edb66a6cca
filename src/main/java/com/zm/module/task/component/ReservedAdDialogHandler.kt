/*
 * Forwards the payload text, fragment, GameViewModel, callback and web view to
 * ZmX5WebViewHelper.showReservedAdDialog. The normal reply is left to the helper, and "0" is sent
 * only if something throws.
 */
package com.zm.module.task.component

import android.util.Log
import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel

class ReservedAdDialogHandler(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val view: ZmX5WebView
) : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        try {
            Log.e("ahq", "正在加载预留广告弹窗")
            ZmX5WebViewHelper.showReservedAdDialog(
                fragment,
                data.toString(),
                viewModel.value,
                callback,
                view
            )
        } catch (throwable: Throwable) {
            callback.onResult("0")
        }
    }
}
