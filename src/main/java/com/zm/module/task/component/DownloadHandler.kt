/*
 * Bridge handler that passes a download URL from the page to DownloadEntrance. When the payload
 * carries an id, it also passes a completion action that reloads that task through the view model.
 */
package com.zm.module.task.component

import app.fragment.router.FragmentRouter
import app.util3.Logger
import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject
import utils.download.DownloadEntrance
import wendu.webviewjavascriptbridge.WVJBWebView
import kotlin.reflect.KProperty

class DownloadHandler(private val viewModel: Lazy<GameViewModel>, private val property: KProperty<*>?) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        val jsonObject = JSONObject(data.toString())
        val url = jsonObject.getString("url")
        // No-op by default, so a payload without an id still downloads but refreshes nothing; the
        // lazy view model is read only inside the action.
        var onComplete: () -> Unit = {}
        if (jsonObject.has("id")) {
            val taskId = jsonObject.getInt("id")
            onComplete = {
                viewModel.value.loadUpdateTask(taskId)
                Logger.tagged("ZzDownLoadTag").info("赚赚刷新下载任务 jsonObject=${jsonObject.toString()},taskid=${taskId}")
            }
        }
        // A missing url key throws in getString above; an empty url does nothing.
        if (url.isNotEmpty()) {
            FragmentRouter.context?.run {
                Logger.tagged("ZzDownLoadTag").info("去执行赚赚下载任务")
                DownloadEntrance()
                    .handleDownloadUrl(this, "WVJBWebViewHelper", url, "", "", 0, onComplete)
            }
        }
    }
}
