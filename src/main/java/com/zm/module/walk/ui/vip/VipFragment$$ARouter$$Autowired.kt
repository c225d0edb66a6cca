/*
 * Sets a VipFragment's comeFrom from the "comefrom" argument, keeping its current value when the
 * bundle or key is missing; ARouter's SerializationService is looked up first.
 */
package com.zm.module.walk.ui.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VipFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as VipFragment
        target.comeFrom = target.arguments?.getInt("comefrom", target.comeFrom) ?: target.comeFrom
    }
}
