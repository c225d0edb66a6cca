/*
 * A shared click handler that moves the StarrySky player to the previous track.
 */
package com.zm.module.walk.ui.playlistener

import android.view.View
import com.lzx.starrysky.StarrySky

object PlaybackControlClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        StarrySky.with().skipToPrevious()
    }
}
