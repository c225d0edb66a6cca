/*
 * Toggles the shared StarrySky player: it pauses while playing and otherwise resumes with
 * restoreMusic.
 */
package com.zm.module.walk.ui.playlistener

import android.view.View
import com.lzx.starrysky.StarrySky

object PlayPauseClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (StarrySky.with().isPlaying()) {
            StarrySky.with().pauseMusic()
        } else {
            StarrySky.with().restoreMusic()
        }
    }
}
