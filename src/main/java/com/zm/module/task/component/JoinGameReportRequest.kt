package com.zm.module.task.component

import com.zm.base.repository.http.okhttp.KueOkHttp

/**
 * Configures a request to /report/joinGame carrying map as its data.
 */
class JoinGameReportRequest(private val map: Map<String, *>) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(it: KueOkHttp.RequestWrapper) {
        it.url = "/report/joinGame"
        it.data = map
    }
}
