/*
 * Binds rank titles into rows and keeps one row highlighted as the selection, starting with the
 * first row. Tapping a row moves the selection to it and reports that item's level2_rank_id
 * through clickItemCallBack.
 */
package com.zm.module.walk.component.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.module.walk.R
import com.zm.module.walk.data.ListBean

class RankTypeAdapter :
    BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_ranktype_list, null) {
    private var selectedPosition = 0//保存当前选中的position
    var clickItemCallBack: (level2_rank_id: Int) -> Unit = {}
    private var lastPosition = -1//用来保存上一个选中的position

    override fun convert(holder: BaseViewHolder, item: ListBean) {
        val content1Tv = holder.getView<TextView>(R.id.content)
        content1Tv.text = item.level2_rank_title


        content1Tv.isSelected = holder.layoutPosition == selectedPosition

        content1Tv.setOnClickListener {
            it.isSelected = true
            lastPosition = selectedPosition
            selectedPosition = holder.layoutPosition
            // The tapped view was already marked selected just above, so only the previous row is
            // rebound to drop its highlight; moving from row 0 to row 2 refreshes row 0 only.
            notifyItemChanged(lastPosition)
            clickItemCallBack(item.level2_rank_id)
        }

    }

    fun reset() {
        // Clears the selection state without redrawing, so rows show the first row as selected the
        // next time they are bound.
        lastPosition = -1
        selectedPosition = 0
    }
}
