/*
 * Observer that looks up the "/task/service" service and calls refresh(false) on it each time it
 * receives true; false values are ignored.
 */
package com.zm.module.task.component

import androidx.lifecycle.Observer
import app.fragment.router.FragmentRouter
import service.ITaskService

object TaskRefreshObserver : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (t) {
            val taskService =
                FragmentRouter.getService("/task/service") as ITaskService
            taskService.refresh(false)
        }
    }

}
