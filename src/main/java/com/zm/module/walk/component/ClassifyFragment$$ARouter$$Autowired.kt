/*
 * Copies a ClassifyFragment's "categoryId" argument into its categoryId field, after looking up
 * ARouter's SerializationService.
 */
package com.zm.module.walk.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ClassifyFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ClassifyFragment
        // With no arguments or no such key, the field keeps the value it already has.
        target.categoryId = target.arguments?.getLong("categoryId", target.categoryId) ?: target.categoryId
    }
}
