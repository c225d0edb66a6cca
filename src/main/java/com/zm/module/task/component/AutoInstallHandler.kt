/*
 * Bridge handler that makes sure the auto-install accessibility service is on before reporting a
 * task to the page. If the service is already enabled, it calls the page's openAutoDownloadSuccess
 * with the task id at once. Otherwise it queues a prompt dialog and watches the fragment's
 * resumes, reporting once the user comes back with the service on.
 */
package com.zm.module.task.component

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.fragment.router.FragmentRouter
import app.util3.DialogPoolManager
import com.zm.base.util.DialogPool
import app.download.permission.AccessibilityUtils
import component.AccessibilityDialog
import org.json.JSONObject
import utils.download.install.AutoInstallService
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 自动安装处理器
 * @property fragment Fragment
 * @property webView WVJBWebView
 */
class AutoInstallHandler(private val fragment: Fragment, private val webView: WVJBWebView) : WVJBWebView.WVJBHandler<Any, Any> {

    /**
     * One resume observer per task id; a repeat request for the same id replaces the old observer
     * instead of adding another.
     */
    private val resumeObservers = mutableMapOf<String, LifecycleObserver>()

    override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        FragmentRouter.context?.run {
            val jo = JSONObject(data.toString())
            val id = jo.getString("id")
            if (AccessibilityUtils.isAccessibilityServiceEnabled(AutoInstallService::class.java, this)) {
                webView.callHandler("openAutoDownloadSuccess", id)
            } else {
                AccessibilityDialog.newInstance().apply {
                    setTaskId(id)
                    setConfirmCallback(AccessibilityCallback(this@run))
                }.takeIf {
                    fragment.fragmentManager != null
                }?.apply {
                    DialogPoolManager.getPool("main").enqueue(
                        DialogPool.PriorityDialog(this, "accessibilityDialog", fragment.fragmentManager!!, 1))
                }
                fragment.apply {
                    resumeObservers.remove(id)?.let { lifecycle.removeObserver(it) }
                    // Adding the observer while the fragment is already resumed delivers ON_RESUME
                    // at once. That first check fails unless the service was just enabled, so the
                    // observer waits for the next resume.
                    lifecycle.addObserver(object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                        fun onResume(source: LifecycleOwner?) {
                            if (AccessibilityUtils.isAccessibilityServiceEnabled(AutoInstallService::class.java, this@run) && !TextUtils.isEmpty(id)) {
                                webView.callHandler("openAutoDownloadSuccess", id)
                                lifecycle.removeObserver(this)
                                resumeObservers.remove(id)
                            }
                        }
                    }.also { resumeObservers[id] = it })
                }
            }
            // "1" means the request was handled, not that the service is enabled; "0" is returned
            // only when no context is available.
            callback.onResult("1")
        } ?: run {
            callback.onResult("0")
        }
    }
}
