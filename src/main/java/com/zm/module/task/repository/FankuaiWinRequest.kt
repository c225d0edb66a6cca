/*
 * Fills a request wrapper for the fankuai win endpoint; invoke sets the URL, a one-entry level map
 * and synch.
 */
package com.zm.module.task.repository

import com.zm.base.repository.http.okhttp.KueOkHttp

class FankuaiWinRequest(private val level: Int) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        request.url = "ciCommon/fankuai/win"
        request.data = mapOf("level" to level)
        request.synch = true
    }
}
