/*
 * Observes a boolean and, only when the value is true, asks the task service registered at
 * "/task/service" to refresh with false; false values are ignored.
 */
package com.zm.module.task.component

import androidx.lifecycle.Observer
import app.fragment.router.FragmentRouter
import service.ITaskService

object TaskStateObserver : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (value) {
            (FragmentRouter.getService("/task/service") as ITaskService)
                .refresh(false)
        }
    }
}
