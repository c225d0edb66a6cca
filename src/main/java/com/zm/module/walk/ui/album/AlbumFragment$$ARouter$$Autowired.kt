/*
 * Fills an AlbumFragment's albumId and isFromSearch from its arguments bundle, after looking up
 * ARouter's SerializationService.
 */
package com.zm.module.walk.ui.album

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AlbumFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as AlbumFragment
        target.albumId = target.arguments?.getLong("albumId", target.albumId) ?: target.albumId
        // The key is read exactly as "isformsearch". A sender using another spelling leaves
        // isFromSearch unchanged, and so does a missing bundle.
        target.isFromSearch = target.arguments?.getBoolean("isformsearch", target.isFromSearch) ?: target.isFromSearch
    }
}
