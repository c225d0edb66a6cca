package app.lifecycle.tracker.stage

import com.lzx.starrysky.PlaybackStage
import com.lzx.starrysky.SongInfo

/**
 * A state change of the player (StarrySky's PlaybackStage) under the names its listeners read:
 * the state ("IDEA", "PLAYING", "PAUSE", "SWITCH", "ERROR"), its song, the song before a switch and
 * an error's message.
 */
class Stage(private val stage: PlaybackStage) {
    val songInfo: SongInfo? get() = stage.songInfo

    fun state(): String = stage.stage

    fun type(): String = stage.stage

    fun getType(): String = stage.stage

    fun songInfo(): SongInfo? = stage.songInfo

    fun prevSongInfo(): SongInfo? = stage.lastSongInfo

    fun getMessage(): String? = stage.errorMsg

    fun errorMessage(): String? = stage.errorMsg
}
