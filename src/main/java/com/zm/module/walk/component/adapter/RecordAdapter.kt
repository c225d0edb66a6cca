/*
 * Binds play-history records into rows showing a cover, a title, how far playback reached and an
 * icon whose visibility follows a reveal setting.
 */
package com.zm.module.walk.component.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zm.base.ext.load
import com.zm.base.ext.inVisible
import com.zm.base.ext.visible
import com.zm.module.walk.R
import app.databinding2.ItemRecordBinding
import configs.Constants
import entity.CollectPlayRecord
import helpers.QmctDbWorkHelper
import utils.CommonUnitUtils

class RecordAdapter :
    BaseQuickAdapter<CollectPlayRecord, BaseDataBindingHolder<ItemRecordBinding>>(R.layout.item_record, null) {
    override fun convert(holder: BaseDataBindingHolder<ItemRecordBinding>, item: CollectPlayRecord) {
        holder.dataBinding?.run {
            ivCover.load(item.cover_url)
            // TextUtils.isEmpty is true for a null or empty album_title, and such records show
            // track_title instead.
            tvTitle.text =
                if (TextUtils.isEmpty(item.album_title)) item.track_title else item.album_title
            // Joins the chapter from position with play_time passed through
            // CommonUnitUtils.formatDuration, so position 3 gives text beginning 听至第3章.
            tvPlayCount.text = "听至第${item.position}章${CommonUnitUtils.formatDuration(item.play_time)}"
            // The icon shows when isRevealEnabled() is true; otherwise only a stored config with
            // is_reveal equal to 1 shows it, and a null config hides it.
            if (Constants.isRevealEnabled()) {
                tvIcon.visible()
            } else {
                val config = QmctDbWorkHelper.config
                if (config?.is_reveal == 1) {
                    tvIcon.visible()
                } else {
                    tvIcon.inVisible()
                }
            }
        }

    }
}
