/*
 * A category tab list with a single selection that starts at the first row. It shows each
 * level1_rank_title, and on a tap it highlights that row, rebinds the previously selected row, and
 * passes the category's level1_rank_id, not its position, to clickItemCallBack.
 */
package com.zm.module.walk.component.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.module.walk.R
import com.zm.module.walk.data.RankTypeOriginBean

/***
 * 排行榜分类adapter
 */
class RankCategoryAdapter() : BaseQuickAdapter<RankTypeOriginBean, BaseViewHolder>(R.layout.item_rank_category_list) {
    private var previousPosition = -1
    private var selectedPosition = 0
    var clickItemCallBack: (Int) -> Unit = { i -> } //点击内容
    override fun convert(holder: BaseViewHolder, item: RankTypeOriginBean) {
        val category = holder.getView<TextView>(R.id.category)
        category.text = item.level1_rank_title
        category.isSelected = holder.layoutPosition == selectedPosition // 选中状态判断
        category.setOnClickListener {
            // The tapped view is set selected directly. Only the previous row is rebound, and its
            // highlight resets from selectedPosition.
            category.isSelected = true
            previousPosition = selectedPosition
            selectedPosition = holder.layoutPosition
            notifyItemChanged(previousPosition)
            clickItemCallBack.invoke(item.level1_rank_id)
        }
    }

}
