/*
 * Task service, routed at "/task/service", that lets other modules refresh the task tab. refresh
 * acts only when the main service implements OnBottomNavigationSelected and its
 * "/module_task/index" fragment is a TaskFragment.
 */
package com.zm.module.task.component.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.router.KueRouterService
import com.zm.module.task.component.TaskFragment
import app.fragment.router.FragmentRouter
import service.ITaskService
import service.OnBottomNavigationSelected

@Route(path = "/task/service")
class TaskServiceImpl : ITaskService {
    override fun init(context: Context?) {

    }

    override fun refresh(isForceRefresh: Boolean) {
        var service: KueRouterService? =
            FragmentRouter.getService("/main/service")
        // A null service fails this type check, so refresh returns silently.
        if (service is OnBottomNavigationSelected) {
            var fragment: Fragment? =
                (service as OnBottomNavigationSelected?)!!.getFragment("/module_task/index")
            if (fragment is TaskFragment) {
                // A forced refresh calls retry; otherwise refreshTask is called.
                if (isForceRefresh) {
                    (fragment as TaskFragment?)!!.retry()
                } else {
                    (fragment as TaskFragment?)!!.refreshTask()
                }
            }
        }
    }

    override fun openFragment(fragmetPath: String) {
    }
}
