/*
 * Part of the stand-in for the StarrySky player (com.lzx.starrysky; no registry serves the fork
 * this app uses): the entry point. init() keeps the application, addInterceptor() the interceptors
 * each song passes before it plays, with() the one PlayerControl.
 */
package com.lzx.starrysky

import android.app.Application
import com.lzx.starrysky.intercept.AsyncInterceptor

object StarrySky {
    private var application: Application? = null
    private val interceptors = mutableListOf<AsyncInterceptor>()
    private val control: PlayerControl by lazy {
        PlayerControl(application ?: throw IllegalStateException("StarrySky.init was not called"), interceptors)
    }

    @JvmStatic
    fun init(application: Application): StarrySky {
        this.application = application
        return this
    }

    @JvmStatic
    fun addInterceptor(interceptor: AsyncInterceptor): StarrySky {
        interceptors.add(interceptor)
        return this
    }

    @JvmStatic
    fun with(): PlayerControl = control
}
