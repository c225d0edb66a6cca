package app.update.util

import android.util.Log
import android.zhanmeng.sdk.updatesdk.helpers.APKHelper

/**
 * Logs msg under the tag UpdateHelper.D only while APKHelper.isDebug() returns true.
 */
internal fun debug(msg: String) {
    if (APKHelper.isDebug()) {
        Log.d("UpdateHelper.D", msg)
    }
}
