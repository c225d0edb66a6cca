/*
 * Gives a PlayActivity the SongInfo stored under "songInfo" in its arguments, after looking up
 * ARouter's SerializationService. When the bundle or key is missing, songInfo is left as it was
 * rather than set to null.
 */
package com.zm.module.walk.ui.playlistener

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as PlayActivity
        // SongInfo is Parcelable, so it travels as a parcelable argument
        target.arguments?.getParcelable<com.lzx.starrysky.SongInfo>("songInfo")?.let { target.songInfo = it }
    }
}
