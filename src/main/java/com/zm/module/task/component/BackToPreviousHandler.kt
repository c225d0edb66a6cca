/*
 * Handles the web page's request to go back by popping the top entry off the fragment router's
 * back stack, without answering the callback.
 */
package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback

/**
 * 返回上一级界面
 */
object BackToPreviousHandler : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        Log.e("ahq", "正在加载返回上一级")
        FragmentRouter.popBackStack()
    }
}
