package com.zm.module.walk.component

import com.zm.datareport.BDReportHelper
import com.zm.lib_ad.AdManager
import lib.common.ad.AdViewManager

class AlbumDetailAdListener: AdManager.AdViewCallback() {
    override fun onAdView(adViewManager: AdViewManager?) {
        super.onAdView(adViewManager)
        // Reports a missing ad view, whether the manager or its view is null.
        if (adViewManager?.adView == null) {
            BDReportHelper.reportAlbumDetailPage("js_c", "1", "2")
        }
    }

}
