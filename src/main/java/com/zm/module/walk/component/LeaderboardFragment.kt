/*
 * Shows a two-level ranking screen: a horizontal list of first-level categories, a vertical list
 * of second-level types for the chosen category, and a paged content list inside a pull-to-refresh
 * layout. On first visibility it asks WalkViewModel for the type tree, sets up the three lists and
 * observes the view model. When the tree arrives, the first category and its first type are
 * selected and page 1 is requested. Category clicks, type clicks, refresh and load-more each set
 * page and then call the same request. The fields categoryId, typeId, page and loadingMore are
 * shared, and the content observer uses them to decide how to handle each result.
 */
package com.zm.module.walk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zm.base.BaseFragment
import com.zm.datareport.BDReportHelper
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.RankCategoryAdapter
import com.zm.module.walk.component.adapter.RankContentListAdapter
import com.zm.module.walk.component.adapter.RankTypeAdapter
import com.zm.module.walk.data.RankContentData
import com.zm.module.walk.data.RankTypeOriginBean
import com.zm.module.walk.viewmodel.WalkViewModel
import app.util3.Logger

@Route(path = "/module_walk/index")
class LeaderboardFragment : BaseFragment() {

    private var categoryId = 0
    private var typeId = 0

    /**
     * Local copy of the type tree from the view model; category clicks search it to find the
     * chosen category's second-level list.
     */
    private var rankTypes = mutableListOf<RankTypeOriginBean>()
    /**
     * Set from page at request time; tells the content observer whether to finish load-more and
     * append, or finish refresh and replace.
     */
    private var loadingMore = false

    private var page = 1
    /**
     * A result of exactly this many rows is taken to mean more pages may exist, so load-more stays
     * enabled.
     */
    private var pageSize = 20

    private var categoryAdapter: RankCategoryAdapter? = null //一级分类adapter
    private var typeAdapter: RankTypeAdapter? = null //二级分类adapter
    private var contentAdapter: RankContentListAdapter? = null //内容分类adapter

    private lateinit var viewModel: WalkViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_leaderboard_layout, container, false)
    }

    override fun onFragmentFirstVisible() {
        // The view model must exist before observeData runs, since that method reads its rankTypes
        // and rankContents.
        viewModel = ViewModelProvider(this).get(WalkViewModel::class.java)
        viewModel.loadRankTypes()

        initCategoryList()
        initRankTypeData()
        initContentList()
        observeData()

        //统计
        BDReportHelper.reportRankEvent("rk_s")
    }

    /**
     * 请求榜单列表数据
     */
    private fun requestRankList(categoryId: Int, typeId: Int) {
        // Page 1 counts as a refresh and any later page as load-more; e.g. after two load-more
        // pulls page is 3 and loadingMore is true.
        loadingMore = page != 1
        viewModel.loadRankContents(typeId, page)
    }

    /**
     * 初始化一级分类数据
     */
    private fun initCategoryList() {
        val rvCategory = view?.findViewById<RecyclerView>(R.id.rv_category)
        rvCategory?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val animator = itemAnimator as DefaultItemAnimator
            animator.setSupportsChangeAnimations(false)
            if (categoryAdapter == null) categoryAdapter = RankCategoryAdapter()
            // Finds the clicked category in rankTypes, shows its second-level list and preselects
            // its first type; if no entry matches, typeId keeps its previous value, but page still
            // resets to 1 and a request is sent.
            categoryAdapter?.clickItemCallBack = {
                Logger.LOG_TAG_HOLDER.log("===========选中的categoryId===$it")
                categoryId = it
                for (i in 0 until rankTypes.size) {
                    if (rankTypes[i].level1_rank_id != categoryId) continue
                    typeAdapter?.reset()
                    typeAdapter?.setList(rankTypes[i].level2_ranks)
                    // Reads index 0, so a matched category is expected to have at least one
                    // second-level entry.
                    typeId = rankTypes[i].level2_ranks[0].level2_rank_id
                    break
                }
                page = 1
                requestRankList(categoryId, typeId)
            }
            adapter = categoryAdapter
        }
    }

    /**
     * 初始化二级分类数据
     */
    private fun initRankTypeData() {
        val rvTypes = view?.findViewById<RecyclerView>(R.id.rv_category_two)
        rvTypes?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val animator = itemAnimator as DefaultItemAnimator
            animator.setSupportsChangeAnimations(false)
            if (typeAdapter == null) typeAdapter = RankTypeAdapter()
            typeAdapter?.clickItemCallBack = {
                Logger.LOG_TAG_HOLDER.log("===========选中的typeId===$it")
                typeId = it
                page = 1
                requestRankList(categoryId, typeId)
            }
            adapter = typeAdapter
        }
    }

    /**
     * 初始化内容列表数据
     */
    private fun initContentList() {
        val rvContents = view?.findViewById<RecyclerView>(R.id.rv_content)
        rvContents?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            if (contentAdapter == null) contentAdapter = RankContentListAdapter()
            contentAdapter?.clickItemCallBack = {
                router.navigate("/module_walk/article_detail_page", mapOf("albumId" to it.id.toLong()))
            }
            adapter = contentAdapter
        }
    }

    /**
     * 观察请求数据，更新页面
     */
    private fun observeData() {
        viewModel.apply {
            rankTypes.observe(this@LeaderboardFragment, Observer {
                // Empty results are ignored, leaving the current lists and selection unchanged.
                if (it.size > 0) {
                    this@LeaderboardFragment.rankTypes.clear()
                    this@LeaderboardFragment.rankTypes.addAll(it)

                    categoryAdapter?.setList(this@LeaderboardFragment.rankTypes)
                    typeAdapter?.setList(this@LeaderboardFragment.rankTypes[0].level2_ranks)
                    categoryId = this@LeaderboardFragment.rankTypes[0].level1_rank_id
                    typeId = this@LeaderboardFragment.rankTypes[0].level2_ranks[0].level2_rank_id
                    page = 1
                    requestRankList(categoryId, typeId)
                }
            })

            rankContents.observe(this@LeaderboardFragment, Observer {
                // The finish call is made before the size check, so the refresh or load-more
                // indicator stops even when the page is empty.
                val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                if (loadingMore) {
                    refreshLayout.finishLoadMore()
                } else {
                    refreshLayout.finishRefresh()
                }

                if (it.size > 0) {
                    // With pageSize 20, a result of 20 rows keeps load-more on; 7 rows turn it off
                    // and get one blank RankContentData appended as an extra last item, making 8
                    // items.
                    refreshLayout.setEnableLoadMore(it.size == pageSize)
                    if (it.size < pageSize) {
                        it.add(RankContentData())
                    }
                    if (loadingMore) {
                        contentAdapter?.addData(it)
                    } else {
                        contentAdapter?.setList(it)
                    }
                } else {
                    // For an empty page, load-more is disabled and the adapter keeps its current
                    // items.
                    refreshLayout.setEnableLoadMore(false)
                }
            })

            // Pull-to-refresh restarts from page 1, while load-more increments page so that
            // requestRankList marks the request as loadingMore.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                .setOnRefreshListener {
                    page = 1
                    requestRankList(categoryId, typeId)
                }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                .setOnLoadMoreListener {
                    page++
                    requestRankList(categoryId, typeId)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
