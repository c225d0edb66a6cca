/*
 * Part of the stand-in for the StarrySky player: the play list and one android.media.MediaPlayer.
 * A song runs through the interceptors, then plays from its skip-begin or saved position; its end
 * moves to the next song. Stage changes go to the listeners and to playbackState().
 */
package com.lzx.starrysky

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lzx.starrysky.intercept.AsyncInterceptor
import com.lzx.starrysky.intercept.InterceptorCallback

class PlayerControl internal constructor(
    private val context: Context,
    private val interceptors: List<AsyncInterceptor>
) {
    private val playList = mutableListOf<SongInfo>()
    private var index = -1
    private var player: MediaPlayer? = null
    private var stage = PlaybackStage.IDEA
    /** the song last handed to the player, reported as the previous one at the next switch */
    private var lastSong: SongInfo? = null
    private val listeners = LinkedHashMap<String, OnPlayerEventListener>()
    private val stageData = MutableLiveData<PlaybackStage>()
    private var progressListener: OnPlayProgressListener? = null
    private var progressInterval = 1000L
    private val main = Handler(Looper.getMainLooper())
    private val progressTick = object : Runnable {
        override fun run() {
            if (isPlaying()) {
                progressListener?.onPlayProgress(getPlayingPosition(), getDuration())
                main.postDelayed(this, progressInterval)
            }
        }
    }

    fun getPlayList(): List<SongInfo> = playList.toList()

    fun updatePlayList(songs: List<SongInfo>) {
        val now = getNowPlayingSongInfo()
        playList.clear()
        playList.addAll(songs)
        index = if (now == null) -1 else playList.indexOfFirst { it.songId == now.songId }
    }

    fun clearPlayList() {
        playList.clear()
        index = -1
    }

    fun getNowPlayingSongInfo(): SongInfo? = playList.getOrNull(index)

    fun getNowPlayingSongId(): String = getNowPlayingSongInfo()?.songId ?: ""

    /** A song is loaded (playing or paused): only then has the player a position and a length. */
    private fun prepared(): Boolean = isPlaying() || isPaused()

    fun getPlayingPosition(): Long = player?.let { if (prepared()) it.currentPosition.toLong() else 0L } ?: 0L

    fun getDuration(): Long = player?.let { if (prepared()) it.duration.toLong() else 0L } ?: 0L

    fun isPlaying(): Boolean = stage == PlaybackStage.PLAYING

    fun isPaused(): Boolean = stage == PlaybackStage.PAUSE

    fun isSkipToNextEnabled(): Boolean = index + 1 < playList.size

    fun isSkipToPreviousEnabled(): Boolean = index > 0

    /** Plays this song, adding it to the list when it is not there yet. */
    fun playMusicByInfo(info: SongInfo) {
        val at = playList.indexOfFirst { it.songId == info.songId }
        if (at < 0) {
            playList.add(info)
            index = playList.size - 1
        } else {
            playList[at] = info
            index = at
        }
        prepare(info)
    }

    fun playMusicById(songId: String) {
        val at = playList.indexOfFirst { it.songId == songId }
        if (at >= 0) {
            index = at
            prepare(playList[at])
        }
    }

    fun skipToNext() {
        if (isSkipToNextEnabled()) playMusicById(playList[index + 1].songId)
    }

    fun skipToPrevious() {
        if (isSkipToPreviousEnabled()) playMusicById(playList[index - 1].songId)
    }

    fun pauseMusic() {
        if (isPlaying()) {
            player?.pause()
            dispatch(PlaybackStage.PAUSE)
        }
    }

    fun restoreMusic() {
        if (isPaused()) {
            player?.start()
            dispatch(PlaybackStage.PLAYING)
        }
    }

    fun stopMusic() {
        player?.release()
        player = null
        if (stage != PlaybackStage.IDEA) dispatch(PlaybackStage.IDEA)
    }

    /** Moves within the loaded song; while a song is still being fetched or prepared there is nothing to move. */
    fun seekTo(position: Long, isPlayWhenPaused: Boolean = false) {
        if (!prepared()) return
        player?.seekTo(position.toInt())
        if (isPlayWhenPaused) restoreMusic()
    }

    fun playbackState(): LiveData<PlaybackStage> = stageData

    fun addPlayerEventListener(listener: OnPlayerEventListener, tag: String) {
        listeners[tag] = listener
    }

    fun removePlayerEventListener(tag: String) {
        listeners.remove(tag)
    }

    fun setOnPlayProgressListener(listener: OnPlayProgressListener?) {
        progressListener = listener
    }

    /** How often the progress listener hears the position while playing, in milliseconds. */
    fun setProgressInterval(millis: Long) {
        progressInterval = millis
    }

    private fun prepare(song: SongInfo) {
        stopMusic()
        dispatch(PlaybackStage.SWITCH, song, last = lastSong)
        lastSong = song
        intercept(song, 0)
    }

    private fun intercept(song: SongInfo?, at: Int) {
        if (song == null) return
        if (at == interceptors.size) {
            main.post { start(song) }
            return
        }
        interceptors[at].process(song, object : InterceptorCallback {
            override fun onNext(songInfo: SongInfo?) = intercept(songInfo, at + 1)
            override fun onInterrupt(msg: String?) {
                main.post { dispatch(PlaybackStage.ERROR, song, msg) }
            }
        })
    }

    private fun start(song: SongInfo) {
        if (getNowPlayingSongInfo()?.songId != song.songId) return
        player = MediaPlayer().apply {
            setOnPreparedListener {
                val from = if (song.progress > 0) song.progress * 1000L else song.skipBeginSecond
                if (from > 0) it.seekTo(from.toInt())
                it.start()
                dispatch(PlaybackStage.PLAYING, song)
            }
            setOnCompletionListener {
                if (isSkipToNextEnabled()) skipToNext() else dispatch(PlaybackStage.IDEA, song)
            }
            setOnErrorListener { _, what, _ ->
                dispatch(PlaybackStage.ERROR, song, "play error $what")
                true
            }
            try {
                // The song's url passes through app.net.BackendOverride.url before the player gets
                // it, a step the StarrySky library itself does not take.
                setDataSource(context, android.net.Uri.parse(app.net.BackendOverride.url(song.songUrl)))
                prepareAsync()
            } catch (e: Exception) {
                dispatch(PlaybackStage.ERROR, song, e.message)
            }
        }
    }

    private fun dispatch(newStage: String, song: SongInfo? = getNowPlayingSongInfo(), msg: String? = null, last: SongInfo? = null) {
        stage = if (newStage == PlaybackStage.ERROR) PlaybackStage.IDEA else newStage
        val event = PlaybackStage(newStage, song, msg, last)
        stageData.postValue(event)
        main.post { listeners.values.toList().forEach { it.onPlaybackStageChange(event) } }
        if (stage == PlaybackStage.PLAYING) {
            main.removeCallbacks(progressTick)
            main.post(progressTick)
        }
    }
}
