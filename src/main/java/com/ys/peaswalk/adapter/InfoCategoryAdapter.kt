/*
 * Shows interest categories as a selectable list, binding each entity's icon, name and selection
 * flag into its row. Selection state lives on the entities themselves, so the calling screen reads
 * choices straight from the adapter's data.
 */
package com.ys.peaswalk.adapter

import app.databinding.layout.ItemInfocategoryBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ys.peaswalk.R
import com.zm.base.ext.load
import com.zm.module.walk.data.InfoCategoryEntity

class InfoCategoryAdapter :
    BaseQuickAdapter<InfoCategoryEntity, BaseDataBindingHolder<ItemInfocategoryBinding>>(R.layout.item_infocategory) {

    override fun convert(holder: BaseDataBindingHolder<ItemInfocategoryBinding>, item: InfoCategoryEntity) {
        // When the holder has no binding, the row is left as it is.
        holder.dataBinding?.run {
            ivItemCategory.load(item.icon_url)
            tvItemCategory.text = item.category_name
            // Drives the row's selected-state styling from the entity flag.
            clInfoCategory.isSelected = item.isSelected
        }
    }

    /**
     * Position must be inside data, or the lookup throws; every row is redrawn after the flip.
     */
    fun toggleSelected(position: Int) {
        val item = data[position]
        item.isSelected = !item.isSelected
        notifyDataSetChanged()
    }
}
