/*
 * Binds each MineListEntity into an item_mine_list row through data binding. It sets the title,
 * icon, right text and optional arrow, then picks at most one source for the right-side image.
 */
package com.ixvatia.module.mine.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.model.MineListEntity
import com.zm.base.ext.load
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import app.mine.binding.ItemMineListBinding

class MineListAdapter :
    BaseQuickAdapter<MineListEntity, BaseDataBindingHolder<ItemMineListBinding>>(R.layout.item_mine_list) {

    override fun convert(holder: BaseDataBindingHolder<ItemMineListBinding>, item: MineListEntity) {
        // If the binding is null, the recycled row keeps whatever it showed before.
        holder.dataBinding?.run {
            tvTitle.text = item.title
            ivIcon.setImageResource(item.icon)
            tvRightTitle.text = item.rightText
            // GONE rather than INVISIBLE, so a hidden arrow takes no layout space.
            ivArrow.visibility = if (item.showImgArrow) View.VISIBLE else View.GONE
            // A non-empty rightImg wins over the resource id. For example, rightImg empty with
            // rightImgResId 0 hides the image, while a positive id loads that resource.
            if (item.rightImg.isNotEmpty()) {
                ivRight.load(item.rightImg)
                ivRight.visible()
            } else if (item.rightImgResId > 0) {
                ivRight.load(item.rightImgResId)
                ivRight.visible()
            } else {
                ivRight.gone()
            }
        }
    }
}
