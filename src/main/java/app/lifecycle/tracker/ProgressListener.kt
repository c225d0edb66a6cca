package app.lifecycle.tracker

/** Hears the playing position and the song's length, in milliseconds, while a song plays. */
interface ProgressListener {
    fun onProgress(currPos: Long, duration: Long)
}

/** The progress listener under the name the flavour music page implements. */
typealias ProgressCallback = ProgressListener
