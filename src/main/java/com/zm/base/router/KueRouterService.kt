package com.zm.base.router

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * A module's service: an ARouter provider that FragmentRouter.getService finds by its route.
 */
interface KueRouterService : IProvider

typealias IService = KueRouterService
