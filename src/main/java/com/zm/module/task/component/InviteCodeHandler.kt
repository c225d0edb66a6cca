/*
 * Bridge handler that asks the view model to load the share QR code when an invite code exists,
 * and otherwise shows a toast.
 */
package com.zm.module.task.component

import com.zm.base.util.ToastUtils
import com.zm.module.task.viewmodel.GameViewModel

import configs.Constants

import kotlin.reflect.KProperty

import app.fragment.router.FragmentRouter

import wendu.webviewjavascriptbridge.WVJBWebView

class InviteCodeHandler(
    private val viewModel: Lazy<GameViewModel>,
    private val property: KProperty<*>?
) : WVJBWebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any?>) {
        // When FragmentRouter.context is null the block is skipped and the callback is not called.
        FragmentRouter.context?.run {
            if (Constants.inviteCode().isNotEmpty()) {
                viewModel.value.loadShareQrcode()
                callback.onResult("1")
            } else {
                ToastUtils.toast("用户邀请码为空")
                // Replies "1" here too, the same as the branch above.
                callback.onResult("1")
            }
        }
    }
}
