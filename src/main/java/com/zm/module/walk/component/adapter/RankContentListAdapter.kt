/*
 * A rank list with album rows (type 1) and a no-more footer (type 0). Only album rows bind data:
 * the cover is loaded through Glide, center-cropped and then rounded, and the row also shows the
 * title and the formatted play count. A VIP-or-is_reveal icon is shown as well, and a tap passes
 * the whole item to clickItemCallBack.
 */
package com.zm.module.walk.component.adapter

import android.view.View
import app.util2.formatPlayCount
import app.util2.dpToPx
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.base.ext.inVisible
import com.zm.base.ext.visible
import com.zm.module.walk.R
import com.zm.module.walk.data.RankContentData
import configs.Constants
import helpers.QmctDbWorkHelper

class RankContentListAdapter : BaseMultiItemQuickAdapter<RankContentData, BaseViewHolder>(null) {
    /**
     * The default is a no-op, so taps before assignment are ignored.
     */
    var clickItemCallBack: (RankContentData) -> Unit = { }  //点击内容

    /**
     * These type numbers must match the itemType carried by each RankContentData.
     */
    init {
        addItemType(1, R.layout.item_record)
        // 添加底部item模版
        addItemType(0, R.layout.adapter_nomore_layout)
    }

    override fun convert(helper: BaseViewHolder, item: RankContentData) {
        // Footer rows of type 0 fall through with nothing bound.
        when (helper.itemViewType) {
            1 -> {
                val ivCover = helper.getView<ImageView>(R.id.ivCover)
                val options = RequestOptions()
                val transformation = RoundedCorners(8.dpToPx())
                // CenterCrop runs before RoundedCorners, so the corners are cut from the already
                // cropped image.
                options.transform(CenterCrop(), transformation)
                Glide.with(ivCover).load(item.cover_url).apply(options).into(ivCover)
                helper.getView<TextView>(R.id.tvTitle).text = item.album_title
                helper.getView<TextView>(R.id.tvPlayCount).text = item.play_count.formatPlayCount()
                helper.getView<ConstraintLayout>(R.id.root).setOnClickListener {
                    clickItemCallBack.invoke(item)
                }

                // A null config makes the comparison false, which hides the icon for non-VIP
                // users.
                if (Constants.userManager.isVip() || ( QmctDbWorkHelper.config?.is_reveal == 1 ) ) {
                    helper.getView<View>(R.id.tvIcon).visible()
                } else {
                    helper.getView<View>(R.id.tvIcon).inVisible()
                }
            }
        }
    }

}
