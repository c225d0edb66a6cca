/*
 * Copies the url, show_toolbar and title entries of the fragment's arguments Bundle into the
 * matching fields of X5WebViewPageFragment when ARouter injects it. A key that is absent leaves
 * the field's current value in place.
 */
package com.zm.module.task.component

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `X5WebViewPageFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as X5WebViewPageFragment
        // The `arguments!!` calls throw if the fragment was created without a Bundle.
        substitute.url = substitute.arguments!!.getString("url", substitute.url)
        substitute.showToolbar = substitute.arguments!!.getBoolean("show_toolbar", substitute.showToolbar)
        substitute.title = substitute.arguments!!.getString("title", substitute.title)
    }


}
