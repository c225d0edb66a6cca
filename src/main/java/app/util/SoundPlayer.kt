/*
 * Plays short sound effects from the app's assets, some with a vibrate(300) call first, controlled
 * by the "vibrate_open" and "ring_open" preference switches, which both default to true. Every
 * effect shares the single player field. Each play method first tears down the previous player,
 * most through cancelAndRelease and playPsychonauts through releasePlayer. It then builds a new
 * MediaPlayer, prepares it synchronously and starts it. No vibration happens while the ringer is
 * in silent mode. Every method catches Throwable, so failures only reach the log and never
 * propagate to callers.
 */
package app.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnErrorListener
import timber.log.Timber
import com.zm.base.BaseApplication
import com.zm.base.Kue
import configs.getPreferences

object SoundPlayer {
    /**
     * Log tag for throwables caught by the play methods.
     */
    private val TAG = "RingUtils"
    /**
     * 活动点击
     */
    fun playActivitiesClick() {
        try {

            // Stops any vibration and releases the previous player so that only one effect sounds
            // at a time.
            cancelAndRelease()

            //处理震动开关
            if (getPreferences(Kue.kue).getBoolean("vibrate_open", true)) {
                val audioManager =
                    BaseApplication.app
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Only silent mode suppresses the vibration; both vibrate mode and normal mode
                // still vibrate.
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrationControl.instance.vibrate(300)
                }
            }

            if (getPreferences(Kue.kue).getBoolean("ring_open", true)) {

                var mediaPlayer = MediaPlayer()
                var statusAfd = BaseApplication.app.assets.openFd("ActivitiesClick.mp3")
                // The asset descriptor points into the packaged file, so the start offset and
                // length select just this sound; the descriptor is closed as soon as setDataSource
                // returns.
                mediaPlayer.setDataSource(statusAfd.getFileDescriptor(), statusAfd.getStartOffset(), statusAfd.getLength())
                statusAfd.close()
                // Playing on the ring stream makes the volume follow the ringer volume.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
                mediaPlayer.setLooping(false)
                player = mediaPlayer

                // Returning true marks the error as handled, so the completion callback is not
                // also fired for it.
                player!!.setOnErrorListener(object : OnErrorListener {
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        Timber.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return true
                    }
                })

                // prepare() blocks until the asset is ready, and start() is valid only after it.
                player!!.prepare()
                player!!.start()
            }

        } catch (t: Throwable) {
            Timber.tag(TAG).d(t)
        }
    }

    /**
     * 播放 Psychonauts.mp3，不震动
     */
    fun playPsychonauts() {
        try {
            // Only the player is released here: an ongoing vibration is not cancelled, and this
            // effect never vibrates.
            releasePlayer()

            // The switch is read before a player is built, so with sound off nothing is created
            // and player stays null after the release above.
            if (getPreferences(Kue.kue).getBoolean("ring_open", true)) {
                var mediaPlayer = MediaPlayer()
                val assets = BaseApplication.app.assets
                val statusAfd = assets.openFd("Psychonauts.mp3")

                mediaPlayer.setDataSource(statusAfd.getFileDescriptor(), statusAfd.getStartOffset(), statusAfd.getLength())
                statusAfd.close()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
                mediaPlayer.setLooping(false)
                player = mediaPlayer

                player!!.setOnErrorListener(object : OnErrorListener {
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        Timber.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return true
                    }
                })

                player!!.prepare()
                player!!.start()
            }

        } catch (t: Throwable) {
            Timber.tag(TAG).d(t)
        }
    }

    /**
     * 弹窗确认
     */
    fun playOperateDialog() {
        try {

            cancelAndRelease()

            //处理震动开关
            if (getPreferences(Kue.kue).getBoolean("vibrate_open", true)) {
                val audioManager =
                    BaseApplication.app
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrationControl.instance.vibrate(300)
                }
            }

            if (getPreferences(Kue.kue).getBoolean("ring_open", true)) {
                var mediaPlayer = MediaPlayer()
                var statusAfd = BaseApplication.app.assets.openFd("OperateDialog.mp3")
                mediaPlayer.setDataSource(statusAfd.getFileDescriptor(), statusAfd.getStartOffset(), statusAfd.getLength())
                statusAfd.close()

                // Sets the same ring stream through AudioAttributes instead of the deprecated
                // setAudioStreamType used by the other methods.
                mediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_RING).build()
                )

                mediaPlayer.setLooping(false)
                player = mediaPlayer

                player!!.setOnErrorListener(object : OnErrorListener {
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        Timber.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return true
                    }
                })

                player!!.prepare()
                player!!.start()
            }

        } catch (t: Throwable) {
            Timber.tag(TAG).d(t)
        }
    }

    /**
     * 领取奖励
     */
    fun playGetGold() {
        try {

            // The same vibrate-then-play sequence as playActivitiesClick, with the GetGold asset.
            cancelAndRelease()

            //处理震动开关
            if (getPreferences(Kue.kue).getBoolean("vibrate_open", true)) {
                val audioManager =
                    BaseApplication.app
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrationControl.instance.vibrate(300)
                }
            }

            if (getPreferences(Kue.kue).getBoolean("ring_open", true)) {
                var mediaPlayer = MediaPlayer()
                var statusAfd = BaseApplication.app.assets.openFd("GetGold.mp3")
                mediaPlayer.setDataSource(statusAfd.getFileDescriptor(), statusAfd.getStartOffset(), statusAfd.getLength())
                statusAfd.close()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
                mediaPlayer.setLooping(false)
                player = mediaPlayer

                player!!.setOnErrorListener(object : OnErrorListener {
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        Timber.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return true
                    }
                })

                player!!.prepare()
                player!!.start()
            }

        } catch (t: Throwable) {
            Timber.tag(TAG).d(t)
        }
    }

    /**
     * 播放 ShoeAddition.mp3
     */
    fun playShoeAddition() {
        try {

            // Same sequence again, with the ShoeAddition asset; a failure in vibration or playback
            // is only logged.
            cancelAndRelease()

            //处理震动开关
            if (getPreferences(Kue.kue).getBoolean("vibrate_open", true)) {
                val audioManager =
                    BaseApplication.app
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrationControl.instance.vibrate(300)
                }
            }

            if (getPreferences(Kue.kue).getBoolean("ring_open", true)) {
                var mediaPlayer = MediaPlayer()
                var statusAfd = BaseApplication.app.assets.openFd("ShoeAddition.mp3")
                mediaPlayer.setDataSource(statusAfd.getFileDescriptor(), statusAfd.getStartOffset(), statusAfd.getLength())
                statusAfd.close()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
                mediaPlayer.setLooping(false)
                player = mediaPlayer

                player!!.setOnErrorListener(object : OnErrorListener {
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        Timber.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                        return true
                    }
                })

                player!!.prepare()
                player!!.start()
            }

        } catch (t: Throwable) {
            Timber.tag(TAG).d(t)
        }
    }


    /**
     * MediaPlayer
     */
    var player: MediaPlayer? = null

    /**
     * 释放播放器
     */
    fun releasePlayer() {
        // A playing player is stopped, reset and released inside let, and the field is cleared. A
        // player that is not playing reaches the null-safe calls below, which do the same, so
        // normally the field ends up null.
        try {
            player?.let {
                if (it.isPlaying()) {
                    it.stop()
                    it.reset()
                    it.release()
                    player = null
                }
            }

            // If stop, reset or release throws, the exception is swallowed and the field keeps its
            // old value.
            player?.stop()
            player?.reset()
            player?.release()

            player = null
        } catch (t: Throwable) {

        }
    }

    /**
     * 释放震动和播放器
     */
    fun cancelAndRelease() {
        // The vibration is cancelled even when no player exists; releasePlayer runs only when
        // there is one.
        try {

            //关闭震动
            VibrationControl.instance.cancel()


            //停止播放器
            if (player != null) {
                releasePlayer()
            }

        } catch (t: Throwable) {

        }
    }
}
