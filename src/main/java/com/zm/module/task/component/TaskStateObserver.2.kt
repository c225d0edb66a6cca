/*
 * A LiveData observer that looks up the task service and calls refresh(false) on each true value,
 * and ignores false values.
 */
package com.zm.module.task.component

import androidx.lifecycle.Observer
import app.fragment.router.FragmentRouter
import service.ITaskService

object TaskStateObserver : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            val service = FragmentRouter.getService("/task/service") as ITaskService
            service.refresh(false)
        }
    }
}
