/*
 * Configures the jump d_view request: invoke sets the URL, sends the level under key "level" and
 * sets synch.
 */
package com.zm.module.task.repository

import com.zm.base.repository.http.okhttp.KueOkHttp

class JumpDoubleCoinRequest(private val level: Int) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        request.url = "ciCommon/jump/d_view"
        request.data = mapOf("level" to level)
        request.synch = true
    }
}
