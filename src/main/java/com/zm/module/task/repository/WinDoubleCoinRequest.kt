/*
 * Configures the plane d_view request, putting the level in a one-entry data map and setting synch
 * on the wrapper.
 */
package com.zm.module.task.repository

import com.zm.base.repository.http.okhttp.KueOkHttp

class WinDoubleCoinRequest(private val level: Int) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        request.url = "ciCommon/plane/d_view"
        request.data = mapOf("level" to level)
        request.synch = true
    }
}
