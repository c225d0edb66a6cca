/*
 * Binds recommended albums into rows with a rounded cover, title, tags and a formatted play count,
 * and shows or hides an icon by the reveal check.
 */
package com.zm.module.walk.component.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import app.util2.formatPlayCount
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zm.base.ext.loadRoundImage
import com.zm.base.ext.inVisible
import com.zm.base.ext.visible
import com.zm.module.walk.R
import com.zm.module.walk.data.ClassifyAlbumsEntity
import app.databinding2.ItemChoseRecommendBinding
import configs.Constants
import helpers.QmctDbWorkHelper

class SelectRecommendAdapter :
    BaseQuickAdapter<ClassifyAlbumsEntity, BaseDataBindingHolder<ItemChoseRecommendBinding>>(
        R.layout.item_chose_recommend,
        null
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemChoseRecommendBinding>,
        item: ClassifyAlbumsEntity
    ) {
        holder.dataBinding?.run {
            // Passes 5 to loadRoundImage along with the cover URL.
            ivItemHomeHot.loadRoundImage(item.cover_url,5)
            tvItemHomeHotTitle.text = item.album_title
            tvItemPlayMsg.text = item.album_tags
            tvItemPlayCount.text = item.play_count.formatPlayCount()
            // The icon is visible when isRevealEnabled() is true or config.is_reveal is 1; with
            // the flag off and a null config it is hidden.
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
