/*
 * Drives a four-track music list through the shared MusicPlayer singleton: each of four buttons
 * either toggles pause and resume on the current track or starts another track by its index. The
 * player's state LiveData, observed from first visibility, repaints the icons so that only the
 * current track can show pause. playPos is the cursor that click handlers set and the ERROR branch
 * advances, and refreshIcons reads it together with views, so views must be filled before any
 * state arrives.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.peaswalk.R
import com.zm.base.BaseFragment

import app.lifecycle.tracker.MusicPlayer
import app.lifecycle.tracker.ProgressCallback
import app.util3.Logger

@Route(path = "/module_flavor/music")
class XyMusicFragment : BaseFragment() {

    /**
     * Index 0 to 3 of the current track, set by the click handlers before playSong and stepped
     * forward on ERROR.
     */
    var playPos = 0
    /**
     * Button view ids in track order, so views[i] is the icon for track i; the list stays empty
     * until onFragmentFirstVisible fills it.
     */
    var views: ArrayList<Int> = arrayListOf()


    // state 0 shows the pause icon on the current track, any other value shows play
    private fun refreshIcons(state: Int) {
        // Indexes views 0 to 3, so all four ids must already be added; e.g. playPos 2 with state 0
        // sets pause on play3 and play on the other three.
        for (i in 0..3) {
            if (playPos == i) {
                val r = if (state == 0) R.mipmap.xy_pause2 else R.mipmap.xy_play2
                view?.findViewById<ImageView>(views[playPos])?.setImageResource(r)
            } else
                view?.findViewById<ImageView>(views[i])?.setImageResource(R.mipmap.xy_play2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.xy_fragment_music, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        view?.findViewById<AppCompatImageView>(com.zm.share.R.id.iv_back)?.setOnClickListener {
            router.popBackStack()
        }
        // Position in this list must equal the index used by playPos and the song id passed to
        // playSong.
        views.add(R.id.play1)
        views.add(R.id.play2)
        views.add(R.id.play3)
        views.add(R.id.play4)
        MusicPlayer.instance().addListener(ProgressListener())

        val stateLiveData = MusicPlayer.instance().stateLiveData()
        // With the fragment as owner, LiveData delivers states only while the fragment is active
        // and removes the observer when it is destroyed.
        stateLiveData.observe(
            this@XyMusicFragment,
            Observer { state->
                when (state.type()) {
                    "IDEA", "PAUSE" -> {
                        refreshIcons(1)
                    }
                    "PLAYING" -> {
                        refreshIcons(0)
                    }
                    "ERROR" -> {
                        Logger.d(
                            "GlobalMusicListenerTag",
                            "errorMsg=" + state.errorMessage() + ",error songInfo=" + state.songInfo()
                        )
                        // Marks the failed track as not playing before playPos moves, so its icon
                        // reverts to play.
                        refreshIcons(1)
                        toast(state.errorMessage())
                        // Wraps within the four tracks before the player is asked for the next
                        // one; e.g. an error on track 3 makes playPos 4, which is reset to 0.
                        playPos++
                        if (playPos >= 4) {
                            playPos = 0
                        }
                        MusicPlayer.instance().playNext()
                    }
                    "SWITCH" -> {
                    }
                    else -> {
                    }
                }
            }
        )

        view?.findViewById<ImageView>(R.id.play1)?.setOnClickListener {
            // Tapping the current row toggles pause or resume based on isPlaying; tapping another
            // row moves playPos there and starts the song whose id is that row's index as a
            // string.
            if (playPos == 0) {
                if (MusicPlayer.instance().isPlaying()) {
                    MusicPlayer.instance().pause()
                } else {
                    MusicPlayer.instance().resume()
                }
            } else {
                playPos = 0
                MusicPlayer.instance().playSong("0")
            }
        }
        view?.findViewById<ImageView>(R.id.play2)?.setOnClickListener {
            if (playPos == 1) {
                if (MusicPlayer.instance().isPlaying()) {
                    MusicPlayer.instance().pause()
                } else {
                    MusicPlayer.instance().resume()
                }
            } else {
                playPos = 1
                MusicPlayer.instance().playSong("1")
            }
        }
        view?.findViewById<ImageView>(R.id.play3)?.setOnClickListener {
            if (playPos == 2) {
                if (MusicPlayer.instance().isPlaying()) {
                    MusicPlayer.instance().pause()
                } else {
                    MusicPlayer.instance().resume()
                }
            } else {
                playPos = 2
                MusicPlayer.instance().playSong("2")
            }
        }
        view?.findViewById<ImageView>(R.id.play4)?.setOnClickListener {
            if (playPos == 3) {
                if (MusicPlayer.instance().isPlaying()) {
                    MusicPlayer.instance().pause()
                } else {
                    MusicPlayer.instance().resume()
                }
            } else {
                playPos = 3
                MusicPlayer.instance().playSong("3")
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Registered with the player at first visibility; its onProgress ignores both position and
     * duration.
     */
    internal class ProgressListener : ProgressCallback {
        override fun onProgress(currPos: Long, duration: Long) {}
    }

}
