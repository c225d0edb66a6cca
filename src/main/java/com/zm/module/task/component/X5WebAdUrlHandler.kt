package com.zm.module.task.component

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.Logger as LogUtil

class X5WebAdUrlHandler(
    private val fragment: Fragment,
    private val group: ViewGroup
) : (String) -> Unit {
    /**
     * Hands ulr to showAd with the fragment and container given at construction.
     */
    override fun invoke(ulr: String) {
        ZmX5WebViewHelper.showAd(ulr, fragment, group)
        LogUtil.tag("WebAdTag").d("showAd")
    }
}
