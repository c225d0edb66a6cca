/*
 * Binds play-history records into compact rows with cover, title and the chapter reached, without
 * the duration and icon that RecordAdapter adds.
 */
package com.zm.module.walk.component.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zm.base.ext.load
import com.zm.module.walk.R
import app.databinding2.ItemRecordHomeBinding
import entity.CollectPlayRecord

class RecordHomeAdapter :
    BaseQuickAdapter<CollectPlayRecord, BaseDataBindingHolder<ItemRecordHomeBinding>>(
        R.layout.item_record_home,
        null
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemRecordHomeBinding>,
        item: CollectPlayRecord
    ) {
        holder.dataBinding?.run {
            ivCover.load(item.cover_url)
            // Falls back to track_title when album_title is null or empty.
            tvTitle.text =
                if (TextUtils.isEmpty(item.album_title)) item.track_title else item.album_title
            // Shows only the chapter, so position 5 renders as 第5章.
            tvPlayCount.text = "第${item.position}章"
        }
    }
}
