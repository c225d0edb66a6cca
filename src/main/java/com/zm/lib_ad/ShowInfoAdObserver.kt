package com.zm.lib_ad

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import base.AdView
import kotlin.jvm.internal.Ref

/**
 * Hands the fragment's pause, resume and destroy on to the feed ad it shows, once the ad is there.
 */
class ShowInfoAdObserver(private val fragment: Fragment, private val adView: Ref.ObjectRef<AdView?>) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        adView.element?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        adView.element?.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        adView.element?.destroy()
        fragment.lifecycle.removeObserver(this)
    }
}
