package com.zm.module.task.component

import com.zm.datareport.BDReportHelper

class X5CheckInDialogDayCallback(private val level: Int) : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.run {
            signInDialog.showLevel(level)
            // Reports "pd_c" each time the sign-in dialog is shown.
            BDReportHelper.reportMakeMoney("pd_c")
        }
    }
}
