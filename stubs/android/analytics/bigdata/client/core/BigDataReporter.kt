/*
 * Stand-in for the big-data analytics SDK (analytics.bigdata.client.core), which is not served:
 * the members the app calls. It sends nothing anywhere; each event is written to the log.
 */
package analytics.bigdata.client.core

import android.util.Log

object BigDataReporter {
    private const val TAG = "BigDataReporter"

    fun reportEvent(en: String, subEn: String, params: List<String?>) {
        Log.d(TAG, "event en=$en sub_en=$subEn params=$params")
    }

    fun reportOneEvent(en: String, subEn: String, params: List<String?>) {
        Log.d(TAG, "one event en=$en sub_en=$subEn params=$params")
    }

    fun reportDayAlive(subEn: String, params: List<String?>) {
        Log.d(TAG, "day alive sub_en=$subEn params=$params")
    }
}
