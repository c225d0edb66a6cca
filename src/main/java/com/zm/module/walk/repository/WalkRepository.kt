package com.zm.module.walk.repository

import com.zm.base.repository.http.okhttp.KueOkHttp
import com.zm.module.walk.data.TaskEntity
import configs.parseList

object WalkRepository {
    /** The task list (blocking); empty when the request fails. */
    fun tasks(): List<TaskEntity> =
        KueOkHttp.default.post(GetTasksRequest)?.parseList(TaskEntity::class.java) ?: emptyList()
}
