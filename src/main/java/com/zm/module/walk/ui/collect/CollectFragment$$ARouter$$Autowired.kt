/*
 * Sets a CollectFragment's showBackButton from the "showBackButton" argument, after looking up
 * ARouter's SerializationService.
 */
package com.zm.module.walk.ui.collect

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CollectFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as CollectFragment
        // A missing bundle or key keeps the field's current value.
        target.showBackButton = target.arguments?.getBoolean("showBackButton", target.showBackButton) ?: target.showBackButton
    }
}
