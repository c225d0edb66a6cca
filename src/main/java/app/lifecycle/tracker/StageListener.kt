package app.lifecycle.tracker

import app.lifecycle.tracker.stage.Stage

interface StageListener {
    /**
     * Called with the new stage each time it changes.
     */
    fun onStageChanged(stage: Stage)
}
