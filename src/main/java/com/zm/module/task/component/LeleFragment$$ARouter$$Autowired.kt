/*
 * Fills LeleFragment's url from its arguments when ARouter injects it. The current url stays when
 * the key is missing or null.
 */
package com.zm.module.task.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LeleFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LeleFragment
        // arguments!! throws if the fragment has no arguments.
        substitute.url = substitute.arguments!!.getString("url", substitute.url)
    }
}
