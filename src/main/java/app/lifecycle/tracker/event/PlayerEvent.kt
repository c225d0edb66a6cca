package app.lifecycle.tracker.event

/** A state change of the player, under the name the flavour home page observes. */
typealias PlayerEvent = app.lifecycle.tracker.stage.Stage
