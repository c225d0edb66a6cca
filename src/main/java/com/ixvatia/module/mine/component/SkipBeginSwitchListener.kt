/*
 * Reports each toggle of the skip-begin switch to BDReportHelper under "s_c" as "1" or "0". It
 * then stores the same value in KvStore under "skipbegin_open".
 */
package com.ixvatia.module.mine.component

import android.widget.CompoundButton
import com.zm.datareport.BDReportHelper
import app.util3.KvStore

object SkipBeginSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        BDReportHelper.reportMinePage("s_c", if (isChecked) "1" else "0")
        KvStore.put(
            "skipbegin_open",
            isChecked
        )
    }
}
