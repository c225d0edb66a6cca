/*
 * Sets MobileLoginFragment's formTask from its arguments when ARouter injects it. With no
 * arguments, no formTask key, or a value that is not an int, the field keeps its current value.
 */
package com.ixvatia.module.mine.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MobileLoginFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other kind of object.
        val target = `object` as MobileLoginFragment
        target.formTask = target.arguments?.getInt("formTask", target.formTask) ?: target.formTask
    }
}
