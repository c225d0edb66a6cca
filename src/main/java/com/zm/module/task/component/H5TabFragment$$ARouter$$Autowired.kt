/*
 * Copies url, show_toolbar and title from H5TabFragment's arguments into its fields. A missing key
 * leaves that field unchanged.
 */
package com.zm.module.task.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `H5TabFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? =null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target. It also lets the lines below
        // use H5TabFragment members.
        target as H5TabFragment
        // Each getArguments()!! throws when the fragment has no arguments.
        target.url=target.getArguments()!!.getString("url",target.url)
        target.showToolbar=target.getArguments()!!.getBoolean("show_toolbar",target.showToolbar)
        target.title=target.getArguments()!!.getString("title",target.title)
    }
}
