/*
 * Part of the stand-in for the StarrySky player: a playback state change, with the song it concerns
 * and, on a switch, the song before it.
 */
package com.lzx.starrysky

data class PlaybackStage(
    val stage: String,
    val songInfo: SongInfo? = null,
    val errorMsg: String? = null,
    val lastSongInfo: SongInfo? = null,
) {
    companion object {
        /** idle: nothing loaded, stopped, or at the end of the list (the library's own spelling) */
        const val IDEA = "IDEA"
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
