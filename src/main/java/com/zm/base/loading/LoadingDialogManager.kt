/*
 * Wraps one lazily built Dialog for one activity. create makes a new manager on each call, and
 * show and dismiss toggle that manager's single dialog.
 */
package com.zm.base.loading

import android.app.Activity
import android.app.Dialog
import com.zm.module_base.R

/**
 * One activity's loading dialog: a spinner over the page while a request runs.
 */
class LoadingDialogManager private constructor(private val activity: Activity) {

    /**
     * Built on first use, so calling dismiss before show still builds the dialog and then finds it
     * hidden. Because it is not cancelable, only dismiss closes it.
     */
    private val dialog: Dialog by lazy {
        Dialog(activity, R.style.DialogCommon).apply {
            setContentView(R.layout.include_loading)
            setCancelable(false)
        }
    }

    fun show() {
        // Skips a finishing activity and an already showing dialog, so repeated show calls leave
        // one dialog.
        if (!activity.isFinishing && !dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        fun create(activity: Activity): LoadingDialogManager = LoadingDialogManager(activity)
    }
}
