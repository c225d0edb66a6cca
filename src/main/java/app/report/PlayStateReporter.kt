/*
 * Turns player stage changes into listening analytics and local play records. A single paused flag
 * and playStartTime, shared through the companion, track one open play interval. PLAYING opens the
 * interval, and PAUSE or SWITCH closes it and reports its length. PLAYING and PAUSE also save the
 * song's current position.
 */
package app.report

import app.lifecycle.tracker.PlayerManager
import app.lifecycle.tracker.StageListener
import app.lifecycle.tracker.stage.Stage
import app.util3.Logger
import com.zm.datareport.BDReportHelper
import configs.Constants
import helpers.QmctDbWorkHelper

class PlayStateReporter : StageListener {
    /**
     * Kept in the companion, so the timing state is shared by every reporter instance.
     */
    companion object {
        var paused = true
        var playStartTime = 0L
        var lastReportTime = 0L
    }

    override fun onStageChanged(stage: Stage) {
        Logger.d("UploadTag", "stage=" + stage.state())
        // When blocked, no stage is handled and the timing state stays as it was.
        if (Constants.store.isBlocked()) {
            return
        }
        when (stage.state()) {
            "PLAYING" -> {
                if (paused) {
                    playStartTime = System.currentTimeMillis()
                    paused = false
                    Logger.d("ListenerBigDataReport", "重新开始计时=$playStartTime")
                }
                stage.songInfo()?.let {
                    // Limits the s_c event to at most one every 3000 ms; the play record below is
                    // still saved on every PLAYING stage.
                    if (System.currentTimeMillis() - lastReportTime > 3000) {
                        lastReportTime = System.currentTimeMillis()
                        BDReportHelper.reportListenerEvent("s_c", it.artistId.toString(), it.songId)
                        Logger.d("UploadTag", "超过3s上报")
                    } else {
                        Logger.d("UploadTag", "不到3s不上报")
                    }
                    // The position is saved in whole seconds; for example, 65432 ms becomes 65.
                    QmctDbWorkHelper.savePlayRecord(it, (PlayerManager.get().currentPosition() / 1000).toInt())
                }

            }
            "PAUSE" -> {
                // Duration is reported only if a play interval was open, so repeated PAUSE stages
                // report nothing more.
                val wasPlaying = !paused
                paused = true
                val playTime = System.currentTimeMillis() - playStartTime
                Logger.d("ListenerBigDataReport", "PAUSE播放时长$playTime")
                stage.songInfo()?.let {
                    QmctDbWorkHelper.savePlayRecord(it, (PlayerManager.get().currentPosition() / 1000).toInt())
                    if (wasPlaying) BDReportHelper.reportListenerEvent(
                        "pl_t",
                        (System.currentTimeMillis() - playStartTime).toString(),
                        it.artistId.toString(),
                        it.songId
                    )
                }
            }
            "SWITCH" -> {
                // A switch closes the open interval and credits its duration to the previous song;
                // the next PLAYING stage restarts the timer.
                if (!paused) {
                    paused = true
                    stage.prevSongInfo()?.let {
                        BDReportHelper.reportListenerEvent(
                            "pl_t",
                            (System.currentTimeMillis() - playStartTime).toString(),
                            it.artistId.toString(),
                            it.songId
                        )
                    }
                    Logger.d("ListenerBigDataReport", "SWITCH播放时长${System.currentTimeMillis() - playStartTime}")
                }
            }
        }
        Logger.d("ListenerBigDataReport", "playbegin=$paused,playtime=$playStartTime")
    }


}
