/*
 * Sets the chosen day on the shared check-in dialog, then reports "pd_c".
 */
package com.zm.module.task.component

import com.zm.datareport.BDReportHelper

internal class CheckInDialogDayCallback(private val day: Int) : () -> Unit {
    override fun invoke() {
        GameWVJBWebViewHelper.checkInDialog.setDay(day)
        BDReportHelper.reportMakeMoney("pd_c")
    }
}
