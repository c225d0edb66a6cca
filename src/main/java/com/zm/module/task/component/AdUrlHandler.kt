/*
 * Used as a String callback, it loads the given URL as an ad into the container for the fragment
 * via GameWVJBWebViewHelper, then logs "showAd".
 */
package com.zm.module.task.component

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.util3.Logger

class AdUrlHandler(private val fragment: Fragment, private val container: ViewGroup) :
    ((String) -> Unit) {
    override fun invoke(ulr: String) {
        GameWVJBWebViewHelper.loadAd(ulr, fragment, container)
        Logger.LOG_TAG_HOLDER.forTag("ahq").log("showAd")
    }
}
