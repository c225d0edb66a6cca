package app.lifecycle.tracker

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.lifecycle.tracker.stage.Stage
import com.lzx.starrysky.OnPlayProgressListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky

/** The music player under the name the flavour music page calls. */
typealias MusicPlayer = PlayerManager

/**
 * The app's player: the one StarrySky player (StarrySky.with()) under the names that the play
 * page's view model, the play reporter and the flavour pages call.
 */
class PlayerManager private constructor() {

    companion object {
        private val player = PlayerManager()

        fun getInstance(): PlayerManager = player

        fun get(): PlayerManager = player

        fun instance(): PlayerManager = player
    }

    private val control get() = StarrySky.with()

    /** The album's chapters become the play list; the song in hand keeps playing. */
    fun setPlayList(songs: List<SongInfo>) = control.updatePlayList(songs)

    /** Plays this list from the song at [index]. */
    fun setPlaylist(songs: List<SongInfo>, index: Int) {
        control.updatePlayList(songs)
        songs.getOrNull(index)?.let { control.playMusicById(it.songId) }
    }

    /** Goes on with the song in hand where it was paused. */
    fun play() = control.restoreMusic()

    fun resume() = control.restoreMusic()

    fun pause() = control.pauseMusic()

    fun isPlaying(): Boolean = control.isPlaying()

    fun isPaused(): Boolean = control.isPaused()

    fun seekTo(position: Long, isPlayWhenPaused: Boolean) = control.seekTo(position, isPlayWhenPaused)

    fun seek(position: Long) = control.seekTo(position)

    /** Where the song in hand is, in milliseconds. */
    fun currentPosition(): Long = control.getPlayingPosition()

    fun hasNext(): Boolean = control.isSkipToNextEnabled()

    fun hasPrevious(): Boolean = control.isSkipToPreviousEnabled()

    fun next() = control.skipToNext()

    fun playNext() = control.skipToNext()

    fun previous() = control.skipToPrevious()

    fun playSong(songId: String) = control.playMusicById(songId)

    private var updateInterval = 1000L

    /**
     * How often the progress listener hears the position, in milliseconds; [immediately] also tells
     * it the position now.
     */
    fun setUpdateInterval(interval: Long, immediately: Boolean) {
        updateInterval = interval
        control.setProgressInterval(interval)
        if (immediately) progressListener?.onProgress(control.getPlayingPosition(), control.getDuration())
    }

    private var progressListener: ProgressListener? = null

    /** The one listener that hears the playing position (a later one takes its place). */
    fun addProgressListener(listener: ProgressListener) {
        progressListener = listener
        control.setOnPlayProgressListener(object : OnPlayProgressListener {
            override fun onPlayProgress(currPos: Long, duration: Long) = listener.onProgress(currPos, duration)
        })
    }

    fun addListener(listener: ProgressCallback) = addProgressListener(listener)

    /** Each state change of the player. */
    fun getPlayerEvents(): LiveData<Stage> = control.playbackState().map { Stage(it) }

    fun stateLiveData(): LiveData<Stage> = getPlayerEvents()
}
