package com.zm.module.walk.ui.playlistener

import android.view.View
import app.lifecycle.tracker.e_2

/**
 * Stateless singleton that is shared by every view it is attached to. It only calls r0().
 */
object PlaybackControlClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        e_2.v0().r0()
    }
}
