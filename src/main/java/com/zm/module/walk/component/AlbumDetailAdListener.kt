/*
 * After the base callback, reports an album-detail ad event with an extra value "2" when the slot
 * returns no ad view.
 */
package com.zm.module.walk.component

import com.zm.datareport.BDReportHelper
import com.zm.lib_ad.AdManager
import app.ads.AdSlot

class AlbumDetailAdListener: AdManager.AdViewCallback() {
    override fun onAdViewReady(adViewManager: AdSlot?) {
        super.onAdViewReady(adViewManager)
        if (adViewManager?.adView == null) {
            BDReportHelper.reportAlbumDetailPage("js_c", "1", "2")
        }
    }

}
