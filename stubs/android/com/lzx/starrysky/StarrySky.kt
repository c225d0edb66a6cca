/*
 * Part of the stand-in for the StarrySky player (com.lzx.starrysky; no registry serves the fork
 * this app uses): the entry point. init() keeps the application, addInterceptor() the interceptors
 * each song passes before it plays, with() the one PlayerControl. An init starts the player afresh.
 */
package com.lzx.starrysky

import android.app.Application
import com.lzx.starrysky.intercept.AsyncInterceptor

object StarrySky {
    private val interceptors = mutableListOf<AsyncInterceptor>()
    private var control: PlayerControl? = null

    /** Starts the player for this application: an empty list and no interceptors yet. */
    @JvmStatic
    fun init(application: Application): StarrySky {
        interceptors.clear()
        control = PlayerControl(application, interceptors)
        return this
    }

    @JvmStatic
    fun addInterceptor(interceptor: AsyncInterceptor): StarrySky {
        interceptors.add(interceptor)
        return this
    }

    @JvmStatic
    fun with(): PlayerControl = control ?: throw IllegalStateException("StarrySky.init was not called")
}
