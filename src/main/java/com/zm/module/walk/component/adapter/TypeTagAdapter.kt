/*
 * Shows tag strings as rows and highlights each row whose text equals the tag last passed to
 * setTag.
 */
package com.zm.module.walk.component.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zm.module.walk.R
import app.databinding2.ItemClassifyTagBinding

class TypeTagAdapter :
    BaseQuickAdapter<String, BaseDataBindingHolder<ItemClassifyTagBinding>>(
        R.layout.item_classify_tag,
        null
    ) {

    private var tag = ""

    override fun convert(
        holder: BaseDataBindingHolder<ItemClassifyTagBinding>,
        item: String
    ) {
        holder.dataBinding?.run {
            tvItemTag.text = item
            // Matching is by string equality, so duplicate tag strings are all highlighted
            // together.
            tvItemTag.isSelected = tag == item
        }
    }

    /**
     * 设置标签
     */
    fun setTag(tag: String) {
        this.tag = tag
        // Rebinds every row so the old highlight clears and the new one appears.
        this.notifyDataSetChanged()
    }
}
