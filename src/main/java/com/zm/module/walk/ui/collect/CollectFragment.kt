/*
 * Shows the user's collected albums in a list where a row opens its detail page or can be removed,
 * with a footer whose text and click depend on the online user's member value. Setup runs once on
 * first visibility: the list, listeners and observers are built, then CollectViewModel loads data.
 * Later reloads come from the "update_collect" event or, only when showBackButton is false, from
 * the refresh flag in Constants.userConfig. A removal stores the tapped row in selectedPosition
 * before calling collectAlbum, and the collectResult observer reads that index back.
 */
package com.zm.module.walk.ui.collect

import android.os.Bundle
import app.util2.dpToPx
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.base.ext.inVisible
import com.zm.base.ext.visible
import com.zm.datareport.BDReportHelper
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.CollectAdapter
import app.util3.Logger
import app.recycler.DividerItemDecoration
import app.databinding2.FragmentCollectBinding
import app.auth.H5Urls
import app.events.IntEventBus
import configs.Constants
import dao.UserDatabaseHolder
import helpers.QmctDbWorkHelper
import kotlin.jvm.JvmField

/**
 * 收藏Fragment
 */
@Route(path = "/module_walk/collect")
class CollectFragment : BaseFragment() {

    /**
     * Set in onCreateView, so every other method here must run after the view exists.
     */
    private lateinit var binding: FragmentCollectBinding
    private val viewModel: CollectViewModel by viewModels()
    private val adapter by lazy { CollectAdapter() }
    /**
     * Row index of the last cancel tap, kept until collectResult arrives so the observer knows
     * which row to drop.
     */
    private var selectedPosition: Int = 0

    @JvmField
    @Autowired
    var showBackButton = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_collect, container, false)
        return binding.root
    }

    override fun onFragmentFirstVisible() {
        initRecyclerView()
        initListeners()
        observeData()
        BDReportHelper.reportMinePage("sc_s")
        loadData()
        //通知刷新收藏页
        LiveEventBus.get("update_collect", Boolean::class.java).observe(this) {
            if (it) loadData()
        }
    }

    /**
     * Clears the flag before loading so that later onVisible calls do not reload again until the
     * flag is set once more.
     */
    override fun onVisible() {
        super.onVisible()
        if (shouldRefresh()) {
            Constants.userConfig.setNeedRefresh(false)
            loadData()
        }
    }

    /**
     * With the back button shown, this path never reloads, leaving reloads to the first load and
     * the update_collect event.
     */
    private fun shouldRefresh(): Boolean {
        return !showBackButton && Constants.userConfig.shouldRefreshCollect()
    }

    private fun initRecyclerView() {
        if (showBackButton) binding.ivBack.visible() else binding.ivBack.inVisible()
        binding.rvCollect.apply {
            // The footer is added at index 0 of the footer area unless the config hides it;
            // IntEventBus may replace it later.
            if (!Constants.userConfig.isFooterHidden()) {
                this@CollectFragment.adapter.addFooterView(createFooterView(), 0)
            }
            adapter = this@CollectFragment.adapter
            addItemDecoration(
                DividerItemDecoration()
                    .setColor(ContextCompat.getColor(context, R.color.color_FFF2F2F2))
                    .setMargin(15.0f.dpToPx())
                    .setDividerHeight(1.0f.dpToPx())
            )
        }
    }

    /**
     * Example: an online user whose member is 2 gets no_more_data in gray with no click handler; a
     * null user or any other member value gets see_more in black, and a click opens the vip route
     * with the VIP URL and comefrom 2.
     */
    private fun createFooterView(): View {
        val footer = layoutInflater.inflate(R.layout.layout_seemore, binding.rvCollect, false)
        val seeMore = footer.findViewById<TextView>(R.id.tvSeeMore)
        val user = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()//获取当前登录用户信息
        if (user != null && user.member == 2) {
            seeMore.text = resources.getString(R.string.no_more_data)
            seeMore.setTextColor(ContextCompat.getColor(BaseActivity.activity, R.color.gray_FFE8E8E8))
        } else {
            seeMore.text = resources.getString(R.string.see_more)
            seeMore.setTextColor(ContextCompat.getColor(BaseActivity.activity, R.color.black_333333))
            footer.setOnClickListener {
                router.navigate(
                    "/module_walk/vip",
                    mapOf("__url__" to H5Urls.getVipUrl(), "comefrom" to 2)
                )
            }
        }
        Logger.withTag("CollectTag").log("收藏页执行了${seeMore.text}")
        return footer
    }

    private fun initListeners() {
        adapter.setOnItemClickListener { _, _, position ->
            router.navigate(
                "/module_walk/article_detail_page",
                mapOf("albumId" to adapter.data[position].album_id)
            )
        }
        //item子控件(删除按钮)点击事件
        adapter.addChildClickViewIds(R.id.tvCancel)
        // Only tvCancel is registered for child clicks, and its id is checked again before acting.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvCancel) {
                // The index is saved before the request because the result observer does not
                // receive a position.
                selectedPosition = position
                viewModel.collectAlbum(adapter.getItem(position).album_id)
            }
        }
        binding.ivBack.setOnClickListener {
            router.popBackStack()
        }
    }

    private fun observeData() {
        viewModel.collectList.observe(this) { list ->
            if (list != null) {
                adapter.setList(list)
            }
        }
        // A non-null result counts as a successful removal; null shows the network error toast and
        // leaves the list unchanged.
        viewModel.collectResult.observe(this) { result ->
            if (result != null) {
                Constants.userConfig.setNeedRefresh(true)
                val item = adapter.getItem(selectedPosition)
                // The row is removed from the backing data first and then that index is notified,
                // so the adapter animates just that row; the removed item is kept so the local
                // record can be updated.
                adapter.data.remove(item)
                adapter.notifyItemRemoved(selectedPosition)
                item.isCollect = 0
                QmctDbWorkHelper.updateRecord(item)
            } else {
                toast(R.string.net_error)
            }
        }
        // Swap in the member footer when the user's membership changes
        IntEventBus.observe(this@CollectFragment) {
            val user = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
            if (user != null && user.member == 2 && !Constants.userConfig.isFooterHidden()) {
                adapter.setFooterView(createFooterView(), 0)
            }
        }
    }

    private fun loadData() {
        viewModel.loadCollectAlbums()
    }
}
