/*
 * Copies the "isHotstartBack" argument into a SplashAdFragment's hotstartBack field when the
 * fragment is injected.
 */
package com.ys.peaswalk.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SplashAdFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as SplashAdFragment
        // If the key is absent, the field keeps its current value; if arguments is null, `!!`
        // throws.
        target.hotstartBack = target.arguments!!.getBoolean("isHotstartBack",target.hotstartBack)
    }
}
