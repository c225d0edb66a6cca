/*
 * Shows the accessibility dialog for a task id taken from the JSON payload when AutoInstallService
 * is not enabled, and sends the WebView openAutoDownloadSuccess with that id once it is. The
 * dialog is queued in the main DialogPool, and a lifecycle observer on the fragment checks the
 * service again on each resume. resumeObservers ties each task id to its pending observer, so a
 * repeated request replaces the observer instead of stacking another. The callback gets "1" when
 * FragmentRouter.context is present and "0" otherwise.
 */
package com.zm.module.task.component

import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import app.download.permission.AccessibilityUtils

import app.fragment.router.FragmentRouter

import app.util3.DialogPoolManager

import com.zm.base.util.DialogPool
import com.zm.module.task.component.ZmX5WebView.MessageHandler
import com.zm.module.task.component.ZmX5WebView.ResponseCallback

import component.AccessibilityDialog

import org.json.JSONObject

import utils.download.install.AutoInstallService

/**
 * 显示无障碍权限对话框，如果已有权限则向WebView发送openAutoDownloadSuccess事件，传入参数为参数中的id
 *
 * @property fragment Fragment
 * @property view WebView
 */
class ShowAccessibilityDialogHandler(private val fragment: Fragment, private val view: ZmX5WebView) : MessageHandler<Any, Any> {

    /**
     * Pending resume observers by task id; an entry is removed when its observer sends the event
     * or is replaced.
     */
    private val resumeObservers = mutableMapOf<String, LifecycleObserver>()

    override fun handle(data: Any, callback: ResponseCallback<Any>) {
        Log.e("ahq","正在加showAccessibilityDialog")
        FragmentRouter.context?.let { context ->
            val taskId = JSONObject(data.toString()).getString("id")
            if (!AccessibilityUtils.isAccessibilityServiceEnabled(AutoInstallService::class.java, context)) {
                val accessibilityDialog = AccessibilityDialog.newInstance()
                accessibilityDialog.apply {
                    setTaskId(taskId)
                    setCallback(AccessibilityDialogCallback(context))
                }
                // If the fragment has no manager the dialog is skipped, but the resume observer is
                // still added.
                fragment.fragmentManager?.apply {
                    DialogPoolManager.getPool("main").enqueue(DialogPool.PriorityDialog(accessibilityDialog, "accessibilityDialog", this, 1))
                }

                // 如果用户退出了设置页面重新进入时候，若已有无障碍权限，
                // 发送openAutoDownloadSuccess事件
                resumeObservers.remove(taskId)?.let { fragment.lifecycle.removeObserver(it) }
                fragment.lifecycle.addObserver(object  : LifecycleObserver {
                    // This observer stays on the fragment's lifecycle until it has sent the event.
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume(source: LifecycleOwner?) {
                        if (AccessibilityUtils.isAccessibilityServiceEnabled(AutoInstallService::class.java, context) && !TextUtils.isEmpty(taskId)) {
                            view.sendEvent("openAutoDownloadSuccess",taskId)
                            fragment.lifecycle.removeObserver(this)
                            resumeObservers.remove(taskId)
                        }
                    }

                }.also { resumeObservers[taskId] = it })
            } else {
                view.sendEvent("openAutoDownloadSuccess",taskId)
            }
            callback.onResult("1")
        } ?: callback.onResult("0")
    }

}
