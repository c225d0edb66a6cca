/*
 * Fills a request wrapper for the jump win endpoint with its URL, a one-entry level map and synch.
 */
package com.zm.module.task.repository

import com.zm.base.repository.http.okhttp.KueOkHttp

class JumpCoinRequest(private val level: Int) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        request.url = "ciCommon/jump/win"
        request.data = mapOf("level" to level)
        request.synch = true
    }
}
