package common

import app.util3.Logger

/** Counts the downloads that were routed to one of the app's own pages instead. */
object StatsReporter {
    private var routed = 0

    fun report() {
        routed++
        Logger.tag("StatsReporter").log("download routed to a page, $routed so far")
    }
}
