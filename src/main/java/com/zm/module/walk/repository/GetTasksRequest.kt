/*
 * Configures a request wrapper with the task-list endpoint path and flags the call as synchronous.
 */
package com.zm.module.walk.repository

import com.zm.base.repository.http.okhttp.KueOkHttp

/**
 * 请求任务
 */
object GetTasksRequest : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) = request.run {
        url = "ciCommon/task/bddTask/getTasks"
        synch = true
    }
}
