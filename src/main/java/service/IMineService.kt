package service

import com.zm.base.router.KueRouterService

import entity.UserInfoEntity

/**
 * 我的模块 service
 * 其他模块通过该类和我的模块通信
 */
interface IMineService : KueRouterService {
    /**
     * 保存用户信息
     * @param user 用户信息
     */
    fun saveUserInfo(user: UserInfoEntity)

    /**
     * 当前是否登录
     * @return true 已登录 false 未登录
     */
    fun isLoggedIn(): Boolean

    /**
     * 重置用户信息
     */
    fun reset()

    /**
     * 打开新的Activity或Fragment
     */
    fun openPage(type: String)

    /**
     * 登录状态已失效
     */
    fun onTokenExpired()
}
