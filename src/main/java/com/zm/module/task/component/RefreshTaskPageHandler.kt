/*
 * Looks up the task service registered under "/task/service" in the fragment router and asks it to
 * refresh with false; no reply is sent to the page.
 */
package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback
import service.ITaskService

/**
 * 刷新任务页
 */
object RefreshTaskPageHandler : MessageHandler<Any, Any> {
    override fun handle(data: Any?, callback: ResponseCallback<Any>) {
        Log.e("ahq", "正在加载refreshTaskPage")
        val taskService =
            FragmentRouter.getService("/task/service") as ITaskService

        taskService.refresh(false)

    }
}
