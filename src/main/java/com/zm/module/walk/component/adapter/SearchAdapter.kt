/*
 * Binds album search results into rows with cover, title, tags and a formatted play count, plus an
 * icon gated by the same reveal check used for play records.
 */
package com.zm.module.walk.component.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import app.util2.formatPlayCount
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zm.base.ext.load
import com.zm.base.ext.inVisible
import com.zm.base.ext.visible
import com.zm.module.walk.R
import com.zm.module.walk.data.ClassifyAlbumsEntity
import app.databinding2.ItemSearchBinding
import configs.Constants
import helpers.QmctDbWorkHelper

class SearchAdapter :
    BaseQuickAdapter<ClassifyAlbumsEntity, BaseDataBindingHolder<ItemSearchBinding>>(
         R.layout.item_search,
        null
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemSearchBinding>,
        item: ClassifyAlbumsEntity
    ) {
        holder.dataBinding?.run {
            ivItemSearch.load(item.cover_url)
            tvItemSearchTitle.text = item.album_title
            tvItemPlayMsg.text = item.album_tags
            tvItemPlayCount.text = item.play_count.formatPlayCount()
            // isRevealEnabled() wins when true; only when it is false does the stored config
            // decide, showing the icon for is_reveal equal to 1 and hiding it for any other value
            // or a null config.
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
