package com.zm.module.task.component

import android.util.Log
import app.fragment.router.FragmentRouter
import service.OnBottomNavigationSelected

/**
 * Ignores the payload and switches the bottom navigation to the task tab through the
 * "/main/service" router service. It never replies, and if that service is not an
 * OnBottomNavigationSelected, the cast throws.
 */
object ShowTaskTabHandler : ZmX5WebView.Handler<Any, Any> {
    override fun handle(data: Any?, callback: ZmX5WebView.ResultCallback<Any>) {
        Log.e("ahq", "正在加showTaskTab")
        val context = FragmentRouter
            .getService("/main/service") as OnBottomNavigationSelected
        context.selectTab("/module_task/index")
    }
}
