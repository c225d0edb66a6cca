/*
 * Shows a list of text labels with a single selection, starting at the page index passed in, and
 * reports the tapped position through clickItemCallBack.
 */
package com.zm.module.walk.component.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.module.walk.R

class ChooseChapterAdapter(mCurPage: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_chapter_list) {
    private var previousPosition = -1
    private var selectedPosition = mCurPage
    var clickItemCallBack: (Int) -> Unit = { i -> } //点击内容
    override fun convert(holder: BaseViewHolder, item: String) {
        val section = holder.getView<TextView>(R.id.content)
        section.text = item
        section.isSelected = holder.layoutPosition == selectedPosition // 选中状态判断
        section.setOnClickListener {
            // The tapped view is highlighted directly. Only the previous position is rebound, so
            // its convert clears the old highlight from selectedPosition.
            section.isSelected = true
            previousPosition = selectedPosition
            selectedPosition = holder.layoutPosition
            notifyItemChanged(previousPosition)
            clickItemCallBack.invoke(holder.layoutPosition)
        }
    }

}
