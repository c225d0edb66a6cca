/*
 * Fills SecretsActivity's url and title from its intent's extras when ARouter injects it.
 */
package com.ixvatia.module.mine.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SecretsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as SecretsActivity
        // Bundle.getString with a default returns that default for a missing or null value. With
        // no extras at all, the elvis keeps the field, so each field changes only when a real
        // string is present.
        target.url = target.intent.extras?.getString("url", target.url) ?: target.url
        target.title = target.intent.extras?.getString("title", target.title) ?: target.title
    }
}
