/*
 * Part of the stand-in for the StarrySky player: a step every song passes before it plays. It calls
 * the callback's onNext with the (possibly completed) song to go on, or onInterrupt to stop.
 */
package com.lzx.starrysky.intercept

import com.lzx.starrysky.SongInfo

abstract class AsyncInterceptor {
    abstract fun process(songInfo: SongInfo?, callback: InterceptorCallback)

    abstract fun getTag(): String
}

interface InterceptorCallback {
    fun onNext(songInfo: SongInfo?)

    fun onInterrupt(msg: String?)
}
