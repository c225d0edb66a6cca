package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.Logger

class WebAdUrlHandler(
    private val fragment: Fragment,
    private val viewGroup: ViewGroup
) : (String) -> Unit {

    /**
     * Logs only after showAd returns; an exception from showAd skips the log.
     */
    override fun invoke(ulr: String) {
        WVJBWebViewHelper.requestAdFromUrl(ulr, fragment, viewGroup)
        Logger.tag("WebAdTag").d("showAd")
    }
}
