/*
 * Gathers router paths for pages and global services as string constants grouped by module. Most
 * page paths are a module root plus a suffix, so renaming such a module means editing one root.
 * homePath is the only mutable entry: mainRoute reads it at call time, so an assignment changes
 * the home route for every later caller.
 */
package app.auth

object RouteConfig {

    /** 主页路由 */
    var homePath: String = "/app/index"

    /** The home page's route, which the router pops back to. */
    fun mainRoute(): String = homePath

    // ==================== 应用入口 ====================
    const val SPLASH   = "/app/splash"
    const val SPLASH_AD = "/app/splashAd"

    // ==================== 资讯模块 ====================
    const val NEWS        = "/module_news"
    /**
     * Joining two consts gives another compile-time constant, so this stays usable in annotations;
     * it resolves to "/module_news/index".
     */
    const val NEWS_INDEX  = RouteConfig.NEWS + "/index"

    // ==================== 任务模块 ====================
    const val TASK        = "/module_task"
    const val TASK_INDEX  = RouteConfig.TASK + "/index"
    const val TASK_PAGE   = RouteConfig.TASK + "/page"
    const val TASK_X5_PAGE = RouteConfig.TASK + "/x5page"
    const val TASK_ACTIVE = RouteConfig.TASK + "/active"
    const val TASK_GAME   = RouteConfig.TASK + "/game"
    const val TASK_H5_TAB = RouteConfig.TASK + "/h5tab"
    const val TASK_CUSTOMER_SERVICE = RouteConfig.TASK + "/customerservice"

    // ==================== 我的模块 ====================
    const val MINE                = "/module_mine"

    const val MINE_INDEX          = RouteConfig.MINE + "/index"
    const val MINE_MESSAGE        = RouteConfig.MINE + "/message"
    const val MINE_CENTER         = RouteConfig.MINE + "/mycenter"
    const val MINE_ABOUT          = RouteConfig.MINE + "/about"
    const val MINE_SETTING        = RouteConfig.MINE + "/setting"
    const val MINE_LOGIN          = RouteConfig.MINE + "/login"
    /**
     * Nests under the index path rather than directly under MINE, giving
     * "/module_mine/index/phonelogin".
     */
    const val MINE_PHONE_LOGIN    = RouteConfig.MINE + "/index/phonelogin"
    const val MINE_FEEDBACK_SEND  = RouteConfig.MINE + "/feedback_send"

    const val MINE_SECRETS        = RouteConfig.MINE + "/secrets"

    // ==================== 全局服务-Service ====================
    /** 全局服务共用标识 */
    const val SERVICE_NAME = "service"

    /**
     * Resolves to "/module_mine/service". TokenInterceptor passes this same literal to
     * FragmentRouter.getService before casting the result to IMineService.
     */
    const val MINE_SERVICE        = RouteConfig.MINE + "/service"

    /**
     * Unlike MINE_SERVICE, this path and the main and walk service paths do not start with a
     * module root, though all four end in SERVICE_NAME.
     */
    const val TASK_SERVICE        = "/task/service"

    const val MAIN_SERVICE        = "/main/service"

    const val WALK_SERVICE        = "/walk/service"

    // ==================== walk 模块 ====================
    const val WALK                = "/module_walk"
    const val WALK_INDEX          = RouteConfig.WALK + "/index"
    const val WALK_PLAY           = RouteConfig.WALK + "/play"
    /**
     * Inside the object, WALK and RouteConfig.WALK name the same constant, so the unqualified form
     * gives the same "/module_walk/..." value.
     */
    const val WALK_ARTICLE_DETAIL = WALK + "/article_detail_page"
    const val WALK_RECORD         = WALK + "/record"
    const val WALK_COLLECT        = WALK + "/collect"
    const val WALK_VIP            = WALK + "/vip"

    // ==================== 其他 ====================
    const val STACKROOM           = "/module_stackroom"
    const val MAIN_ACTIVITY       = "/main/mainActivity"
    const val APP                 = "/app"
    const val STACKROOM_INDEX     = STACKROOM + "/index"
    const val STACKROOM_SEARCH    = STACKROOM + "/search"
    /**
     * The hw routes are full literals with no shared root constant, so a change to their prefix
     * must edit both HW_INDEX and HW_MINE.
     */
    const val HW_INDEX            = "/module_hw/index"
    const val STACKROOM_CLASSIFY  = STACKROOM + "/classify"
    const val HW_MINE             = "/module_hw/mine"

    /**
     * Flavor routes are likewise spelled out in full under "/module_flavor" with no root constant.
     */
    const val FLAVOR_HOME              = "/module_flavor/home"            //主页
    const val FLAVOR_PLAY              = "/module_flavor/play"
    const val FLAVOR_LITERATURE        = "/module_flavor/literature"      //文学
    const val FLAVOR_DAREN             = "/module_flavor/daren"
    const val FLAVOR_WX_DETAIL         = "/module_flavor/wxDetail"
    const val FLAVOR_MUSIC_DETAIL      = "/module_flavor/musicDetail"
    const val FLAVOR_BATTERY_HINT      = "/module_flavor/battery_hint"      //电池提示
    const val FLAVOR_BATTERY_TIPS      = "/module_flavor/battery_tips"
    const val FLAVOR_HW1               = "/module_flavor/hw1"
    const val FLAVOR_HW2               = "/module_flavor/hw2"
    const val FLAVOR_HW3               = "/module_flavor/hw3"
    const val FLAVOR_HW4               = "/module_flavor/hw4"

}
