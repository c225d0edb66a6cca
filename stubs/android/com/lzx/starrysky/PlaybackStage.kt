/*
 * Part of the stand-in for the StarrySky player: a playback state change, with the song it concerns.
 */
package com.lzx.starrysky

data class PlaybackStage(val stage: String, val songInfo: SongInfo? = null, val errorMsg: String? = null) {
    companion object {
        const val IDLE = "IDLE"
        const val PLAYING = "PLAYING"
        const val PAUSE = "PAUSE"
        const val SWITCH = "SWITCH"
        const val ERROR = "ERROR"
    }
}

interface OnPlayerEventListener {
    fun onPlaybackStageChange(stage: PlaybackStage)
}

interface OnPlayProgressListener {
    fun onPlayProgress(currPos: Long, duration: Long)
}
