/*
 * Used as a configuration lambda: invoke points the wrapper at the fankuai d_view endpoint, sends
 * the level and sets synch.
 */
package com.zm.module.task.repository

import com.zm.base.repository.http.okhttp.KueOkHttp

class FankuaiAdViewRequest(private val level: Int) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        request.url = "ciCommon/fankuai/d_view"
        request.data = mapOf("level" to level)
        request.synch = true
    }
}
