package com.zm.module.walk.data

/** One coin task of the server's task list. */
data class TaskEntity(val id: Int = 0, val title: String = "")
