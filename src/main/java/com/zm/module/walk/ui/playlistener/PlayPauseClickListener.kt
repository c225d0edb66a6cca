package com.zm.module.walk.ui.playlistener

import android.view.View
import app.lifecycle.tracker.e_2

object PlayPauseClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Toggles: P() when L() is true, otherwise h0().
        if (e_2.v0().L()) {
            e_2.v0().P()
        } else {
            e_2.v0().h0()
        }
    }
}
