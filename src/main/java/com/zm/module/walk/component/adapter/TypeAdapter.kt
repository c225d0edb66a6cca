/*
 * Binds category entries into rows showing category_name and the category icon, passing the
 * svg_rank drawable as the second argument to load.
 */
package com.zm.module.walk.component.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zm.base.ext.load
import com.zm.module.walk.R
import com.zm.module.walk.data.ClassifyEntity
import app.databinding2.ItemClassifyBinding

class TypeAdapter :
    BaseQuickAdapter<ClassifyEntity, BaseDataBindingHolder<ItemClassifyBinding>>(
        R.layout.item_classify,
        null
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemClassifyBinding>,
        item: ClassifyEntity
    ) {
        // The binding is null-checked, so a holder without one is left unbound.
        holder.dataBinding?.run {
            tvItemClassify.text = item.category_name
            ivItemClassify.load( item.icon,R.drawable.svg_rank)
        }
    }
}
