/*
 * Binds category albums into the same item_search layout as the search list, filling cover, title,
 * tags and play count but leaving tvIcon as the layout defines it.
 */
package com.zm.module.walk.component.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import app.util2.formatPlayCount
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zm.base.ext.load
import com.zm.module.walk.R
import com.zm.module.walk.data.ClassifyAlbumsEntity
import app.databinding2.ItemSearchBinding

class TypeAlbumsAdapter :
    BaseQuickAdapter<ClassifyAlbumsEntity, BaseDataBindingHolder<ItemSearchBinding>>(
        R.layout.item_search,
        null
    ) {
    override fun convert(holder: BaseDataBindingHolder<ItemSearchBinding>, item: ClassifyAlbumsEntity) {
        holder.dataBinding?.run {
            ivItemSearch.load(item.cover_url)
            tvItemSearchTitle.text = item.album_title
            tvItemPlayMsg.text = item.album_tags
            // play_count is shown through formatPlayCount() rather than as the raw number.
            tvItemPlayCount.text = item.play_count.formatPlayCount()
        }
    }
}
