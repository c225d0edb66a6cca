package service

import com.zm.base.router.KueRouterService

/**
 * 任务模块 service
 * 与其他模块通信
 */
interface ITaskService : KueRouterService {
    /**
     * 刷新任务模块
     */
    fun refresh(isForceRefresh: Boolean = false)

    /**
     * 打开任务模块中的fragment
     * @param fragmetPath 路由地址
     */
    fun openFragment(fragmetPath: String)
}
