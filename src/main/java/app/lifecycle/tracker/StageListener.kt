package app.lifecycle.tracker

import app.lifecycle.tracker.stage.Stage
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.PlaybackStage

interface StageListener : OnPlayerEventListener {
    /**
     * Called with the new stage each time it changes.
     */
    fun onStageChanged(stage: Stage)

    /** The player's state change, as the stage this listener reads. */
    override fun onPlaybackStageChange(stage: PlaybackStage) = onStageChanged(Stage(stage))
}
