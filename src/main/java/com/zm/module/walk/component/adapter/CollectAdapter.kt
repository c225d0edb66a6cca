/*
 * Binds collected play records into data-binding rows: the cover, the album title, a progress
 * line, and an icon whose visibility follows VIP status or the config's is_reveal flag.
 */
package com.zm.module.walk.component.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.databinding2.ItemCollectBinding
import com.zm.base.ext.load
import com.zm.base.ext.inVisible
import com.zm.base.ext.visible
import com.zm.module.walk.R
import configs.Constants
import entity.CollectPlayRecord
import helpers.QmctDbWorkHelper
import utils.CommonUnitUtils

class CollectAdapter : BaseQuickAdapter<CollectPlayRecord, BaseDataBindingHolder<ItemCollectBinding>>(R.layout.item_collect) {

    override fun convert(holder: BaseDataBindingHolder<ItemCollectBinding>, item: CollectPlayRecord) {
        // If dataBinding is null, the row is left unbound.
        holder.dataBinding?.apply {
            ivCover.load(item.cover_url)
            tvTitle.text = item.album_title
            // Joins the episode position and the formatted play time, so position 3 gives "听至第3集"
            // followed by the duration text.
            tvPlayCount.text  = "听至第" + item.position + "集" + CommonUnitUtils.formatDuration(item.play_time)
            // A null config makes the comparison false, which hides the icon for non-VIP users.
            if (Constants.userManager.isVip() || ( QmctDbWorkHelper.config?.is_reveal == 1 ) ) {
                tvIcon.visible()
            } else {
                tvIcon.inVisible()
            }
        }

    }
}
