/*
 * Wraps a caller's callback in an ad listener. A click reports an event and runs the callback. A
 * close pauses playback and adds one to the stored "ad_show_count", which PlayActivity.playMusic
 * compares against its threshold.
 */
package com.zm.module.walk.ui.playlistener

import androidx.core.content.edit
import com.lzx.starrysky.StarrySky
import com.zm.base.Kue
import com.zm.datareport.BDReportHelper
import com.zm.lib_ad.AdManager
import configs.myKuePrefs

class AdRewardListener(private val callback: () -> Unit) : AdManager.AdListener() {
    override fun onAdClick() {
        super.onAdClick()
        BDReportHelper.reportAlbumDetailPage("js_c", "0")
        callback()
    }

    override fun onAdClose() {
        super.onAdClose()
        //暂停音频
        StarrySky.with().pauseMusic()
        //记录广告展示次数
        Kue.kue.myKuePrefs.edit {
            putInt("ad_show_count", Kue.kue.myKuePrefs.getInt("ad_show_count", 0) + 1)
        }
    }
}
