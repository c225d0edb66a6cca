package com.zm.module.task.component

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.download.permission.AccessibilityUtils
import com.zm.base.util.DialogPool
import app.util3.DialogPoolManager
import app.fragment.router.FragmentRouter
import component.AccessibilityDialog
import org.json.JSONObject
import utils.download.install.AutoInstallService
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * js与android交互协议，h5调用native 打开无障碍页面
 */
class OpenAccessibilityPageHandler(private val fragment: Fragment, private val webView: WVJBWebView,
) :
    WVJBWebView.WVJBHandler<Any, Any> {

    private val resumeObservers = mutableMapOf<String, LifecycleObserver>()

    /**
     * data must be JSON text with a string "id"; otherwise JSONObject or getString throws before
     * callback is answered.
     */
    override fun handler(
        data: Any?,
        callback: WVJBWebView.WVJBResponseCallback<Any>
    ) {
        val currentActivity = FragmentRouter.context
        currentActivity?.run {
            val taskId = JSONObject(data.toString()).getString("id")
            if (!AccessibilityUtils.isAccessibilityServiceEnabled(AutoInstallService::class.java, this)) {
                val dialog = AccessibilityDialog.newInstance().apply {
                    setTaskId(taskId)
                    setOnOpenListener(AccessibilityOpenCallback(activity = this@run))
                }
                dialog.also {
                    // The dialog is only queued while the fragment still has a fragmentManager;
                    // otherwise it is dropped silently.
                    val fragmentManager = fragment.fragmentManager
                    if (fragmentManager != null) {
                        val pool = DialogPoolManager.getPool("main")
                        pool.enqueue(
                            DialogPool.PriorityDialog(
                                dialog,
                                "accessibilityDialog",
                                fragmentManager,
                                priority = 1
                            )
                        )
                    }
                }
                // Each call replaces the previous observer for its task; it is removed once a resume with the
                // service on has sent openAutoDownloadSuccess.
                resumeObservers.remove(taskId)?.let { fragment.lifecycle.removeObserver(it) }
                fragment.lifecycle.addObserver(object : LifecycleObserver {

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume(source: LifecycleOwner?) {
                        // 回到页面时无障碍已开启，则通知 H5
                        if (AccessibilityUtils.isAccessibilityServiceEnabled(
                                AutoInstallService::class.java,
                                this@run
                            ) && !TextUtils.isEmpty(taskId)
                        ) {
                            webView.callHandler("openAutoDownloadSuccess",taskId)
                            fragment.lifecycle.removeObserver(this)
                            resumeObservers.remove(taskId)
                        }
                    }

                }.also { resumeObservers[taskId] = it })
            } else {
                // The service is already on, so H5 is told at once without the empty-taskId check
                // used in onResume.
                webView.callHandler("openAutoDownloadSuccess",taskId)
            }
            // "1" only means the request was handled, not that the service is on; "0" is sent only
            // when context3 is null.
            callback.onResult("1")
        } ?: callback.onResult("0")
    }
}
