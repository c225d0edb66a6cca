/*
 * A home feed adapter with two view types: type 0 is a recommendation section with a nested list,
 * and type 1 is an ad slot that embeds a prebuilt view. Each section splits its items into pages
 * of d.number and shows page 0. Each tap on the change button moves to the next page, wrapping at
 * the end, and paginateList cuts out the page. A single divider decoration is shared by all nested
 * lists. Taps on nested items go to AlbumReporter with the item's distinction, id and category_id.
 */
package com.zm.module.walk.component.adapter

import android.view.View
import app.util2.dpToPx
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.recycler.DividerItemDecoration
import app.util.AlbumReporter
import app.util3.Logger
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import com.zm.module.walk.R
import com.zm.module.walk.data.AdRecommendEntity
import com.zm.module.walk.data.BaseRecommendEntity
import com.zm.module.walk.data.ClassifyAlbumsEntity
import com.zm.module.walk.data.RecommendEntity
import configs.Constants

class MainAdapter : BaseMultiItemQuickAdapter<BaseRecommendEntity, BaseViewHolder>(null) {
    /**
     * Lazy, so context is read only when a section is first bound. The same instance is added to
     * every nested RecyclerView.
     */
    private val itemDecoration by lazy {
        DividerItemDecoration()
                .setColor(ContextCompat.getColor(context, R.color.gray_4D999999))
                .setMargin(12f.dpToPx())
                .setDividerHeight(1f.dpToPx())
    }

    /**
     * These type numbers must match the entities' item types, because convert casts type 0 to
     * RecommendEntity and type 1 to AdRecommendEntity.
     */
    init {
        // 添加 item 类型
        addItemType(0, R.layout.item_home_main)
        addItemType(1, R.layout.item_news_ad)
    }


    override fun convert(helper: BaseViewHolder, item: BaseRecommendEntity) {
        when (helper.itemViewType) {
            0 -> {
                bindRecommendItem(helper, item as RecommendEntity)
            }

            1 -> {
                bindAdItem(helper, item as AdRecommendEntity)
            }
        }
    }

    private fun bindRecommendItem(helper: BaseViewHolder, d: RecommendEntity) {
        Logger.LOG_TAG_HOLDER.debug("HomeAdapter", "convert 执行次数" + helper.layoutPosition)
        var limitCount = 5
        // This is local to each bind and captured by the change-button closure, so the page
        // persists between taps but returns to 0 whenever the row is rebound.
        var nowPage = 0
        var lastPage = 1
        var lastRestCount = 0
        // A new nested adapter is created on every bind of the section.
        val selectAdapter = SelectRecommendAdapter()

        // Only the first feed row shows the welcome line with the user name.
        if (helper.layoutPosition == 0) {
            helper.getView<View>(R.id.tvUser).visible()
            helper.getView<TextView>(R.id.tvUser).text = "欢迎${Constants.userManager.getUserName()}"
        } else {
            helper.getView<View>(R.id.tvUser).gone()
        }

        // d.number is used as a divisor below, so it is assumed to be positive.
        limitCount = d.number
        // This is a ceiling division: 12 items with number 5 give lastPage 3, and lastRestCount is
        // then 2.
        lastPage = run {
            if (d.list.size % limitCount == 0) {
                d.list.size / limitCount
            } else {
                d.list.size / limitCount + 1
            }
        }
        lastRestCount = d.list.size % limitCount

        selectAdapter.setList(
            paginateList(d.list, lastPage, nowPage, lastRestCount, limitCount)
        )

        // For VIP users, the section titled "精选推荐" is renamed "书单".
        if (d.title == "精选推荐") {
            if (Constants.userManager.isVip()) {
                helper.getView<TextView>(R.id.tvItemHomeTitle).text = "书单"
            } else {
                helper.getView<TextView>(R.id.tvItemHomeTitle).text = d.title
            }
        } else {
            helper.getView<TextView>(R.id.tvItemHomeTitle).text = d.title
        }

        helper.getView<TextView>(R.id.tvItemHomeChange).setOnClickListener {
            // With lastPage 3, the page cycles 0, 1, 2, 0.
            nowPage = (nowPage + 1) % lastPage
            val list = paginateList(d.list, lastPage, nowPage, lastRestCount, limitCount)
            selectAdapter.setList(list)
        }

        helper.getView<RecyclerView>(R.id.rvItemHome).apply {
            // This guard keeps a recycled holder from stacking the same decoration again.
            if (this.itemDecorationCount == 0) this.addItemDecoration(itemDecoration)
            this.setHasFixedSize(true)
            this.isNestedScrollingEnabled = false
            this.adapter = selectAdapter
        }

        selectAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position refers to the nested adapter's current page, not the full list.
                AlbumReporter.reportAndOpen(selectAdapter.getItem(position).distinction,selectAdapter.getItem(position).id,selectAdapter.getItem(position).category_id)
            }
        })

    }

    private fun bindAdItem(helper: BaseViewHolder, item: AdRecommendEntity,) {
        val frameAd = helper.getView<FrameLayout>(R.id.frameAd)
        val lineAd = helper.getView<View>(R.id.lineAd)
        // When there is no ad view, both the ad frame and its divider line are hidden.
        if (item.adView == null) {
            frameAd.visibility = View.GONE
            lineAd.visibility = View.GONE
        } else {
            frameAd.visibility = View.VISIBLE
            lineAd.visibility = View.VISIBLE
            // A view can have only one parent, so the ad view is detached from any previous
            // container before it is added here.
            frameAd.removeAllViews()
            val mAdView = item.adView
            (mAdView?.parent as? ViewGroup)?.removeView(item.adView)
            frameAd.addView(item.adView)
        }
    }

    /**
     * 将完整数据按页码和每页条数切割成分页数据
     * @param allList 要分页的完整数据列表
     * @param lastPage 最后一页
     * @param nowPage 当前页码 (从0开始)
     * @param lastRestCount 余数
     * @param limitCount 每页显示的数据条数
     */
    private fun paginateList(allList: List<ClassifyAlbumsEntity>?,lastPage: Int,nowPage: Int,lastRestCount: Int,limitCount: Int):List<ClassifyAlbumsEntity>?{
        // 有余数且为最后一页时只取余数条
        return if (lastRestCount != 0 && (nowPage >= (lastPage - 1))) {
            // 当前页起始索引
            val startIndex = nowPage * limitCount
            // On the last page with a remainder, only the leftover items are taken: 12 items on
            // page 2 give slice 10 until 12. A null allList returns null.
            allList?.slice(startIndex until startIndex + lastRestCount) // 余数
        } else {
            // 当前页起始索引
            val startIndex = nowPage * limitCount
            // A full page is taken from the start index: page 1 with limit 5 gives slice 5 until
            // 10.
            allList?.slice(startIndex until startIndex + limitCount)
        }
    }

}
