/*
 * Starts loading a share QR code through the view model when an invite code exists, and shows a
 * toast when the code is empty.
 */
package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import com.zm.base.util.ToastUtils
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import com.zm.module.task.viewmodel.GameViewModel
import configs.Constants
import kotlin.reflect.KProperty

/**
 * 分享到微信
 */
class ShareTextToWxHandler(val viewModel: Lazy<GameViewModel>,
                           ) : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        Log.e("ahq", "正在加载shareTextToWx")
        // A null router context replies "0"; when a context exists, both branches reply "1".
        FragmentRouter.context?.let {
            if(Constants.inviteCode.length > 0){
                viewModel.value.loadShareQrcode()
                callback.onResult("1")
            } else {
                ToastUtils.toast("用户邀请码为空")
                callback.onResult("1")
            }
        } ?: callback.onResult("0")
    }
}
