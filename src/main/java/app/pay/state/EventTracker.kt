/*
 * Sends payment analytics events to a debug log and to the data-report helper. The virtual-channel
 * helper and the parameter helper both end in sendEvent.
 */
package app.pay.state

import app.util3.Logger
import com.zm.datareport.BDReportHelper

object EventTracker {
    
    /**
     * Null parameters are dropped rather than sent, so p2 on its own becomes the first list entry.
     */
    private fun trackWithParams(en: String, subEn: String, p1: String? = null, p2: String? = null) {
        val plist = mutableListOf<String>()
        p1?.let { plist.add(it) }
        p2?.let { plist.add(it) }
        sendEvent(en, subEn, plist)
    }

    fun sendEvent(en: String, subEn: String, params: List<String?>) {
        Logger.debug("en=$en,subEn=$subEn,params=$params")
        BDReportHelper.report(en, subEn, params)
    }

   
    fun sendVirtualEvent(sub_en: String, params: List<String?>? = null) {
        sendEvent(PayEventKeys.VIRTUAL_CHANNEL, sub_en, params ?: emptyList())
    }
}
