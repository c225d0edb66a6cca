/*
 * Shows centered toasts from any thread. toast drops null messages and, off the main thread,
 * relaunches the display on the main dispatcher, while showToast builds and shows the toast once a
 * context is available.
 */
package com.zm.base.util

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.zm.base.BaseActivity
import com.zm.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ToastUtils {
    /**
     * The default context prefers the current activity over the application and is evaluated on
     * each call; with neither present nothing is shown.
     */
    private fun showToast(
        message: String = "",
        time: Int = Toast.LENGTH_SHORT,
        activity: Context? = (BaseActivity.context ?: BaseApplication.app)
    ) {
        if (activity == null) {
            return
        }
        Toast.makeText(activity, "", time).apply {
            setText(message)
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    fun toast(
        message: String? = "",
        time: Int = Toast.LENGTH_SHORT,
        activity: Context? = (BaseActivity.context ?: BaseApplication.app)
    ) {
        if (message == null) {
            return
        }
        // Other threads post the call to Dispatchers.Main; the default arguments were already
        // evaluated on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(message, time, activity)
        } else {
            // 非主线程时切换到主线程显示
            GlobalScope.launch(Dispatchers.Main) {
                showToast(message, time, activity)
            }
        }
    }
}
