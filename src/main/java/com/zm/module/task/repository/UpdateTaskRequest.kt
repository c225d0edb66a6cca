/*
 * Configures the finish-task request, sending the task id under key "id" in the data map and
 * setting synch.
 */
package com.zm.module.task.repository

import com.zm.base.repository.http.okhttp.KueOkHttp

class UpdateTaskRequest(private val id: Int) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        request.url = "ciCommon/task/bddTask/finishTask"
        request.data = mapOf("id" to id)
        request.synch = true
    }
}
