/*
 * Lays out the book-store home and keeps it fed from WalkViewModel. On first visibility it
 * attaches the three adapters, the click routes and the banner binding, subscribes to four
 * LiveData lists and calls load(), which asks the view model for all four. Each result lands in
 * its adapter or in the banner. Pull-to-refresh calls load() again and ends when the
 * recommendations arrive, while each later showing reloads only the local record and the notice
 * alarms.
 */
package com.zm.module.walk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding2.FragmentStackroomBinding
import app.operate.check.FragmentOperateChecker
import app.util.AlbumReporter
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.base.ext.load
import com.zm.module.walk.component.adapter.MainAdapter
import com.zm.module.walk.component.adapter.RecordHomeAdapter
import com.zm.module.walk.component.adapter.TypeAdapter
import com.zm.module.walk.data.BannerEntity
import com.zm.module.walk.operate.OperateManager
import com.zm.module.walk.viewmodel.WalkViewModel
import com.zm.module.walk.worker.SysNotifyWorkerManager

/**
 * The book-store home page, the first home tab: banner, categories, recent listening and the
 * recommendation lists, reloaded by pulling down. The recent listening is read again whenever the
 * page is shown.
 */
@Route(path = "/module_stackroom/index")
class StackRoomFragment : BaseFragment() {
    private lateinit var binding: FragmentStackroomBinding
    /**
     * The view model is lazy and scoped to this fragment, so one instance serves every load and
     * observer here.
     */
    private val viewModel: WalkViewModel by lazy { ViewModelProvider(this).get(WalkViewModel::class.java) }
    private val typeAdapter = TypeAdapter()
    private val recordAdapter = RecordHomeAdapter()
    private val mainAdapter = MainAdapter()
    /** The walk module's notices: their alarms are set again each time home shows. */
    private val sysNotifyWorker by lazy { SysNotifyWorkerManager(requireContext().applicationContext) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is the only place binding is set, which is why onVisible checks that it is
        // initialized before reloading the record.
        binding = FragmentStackroomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        binding.rvClassify.adapter = typeAdapter
        binding.rvHistory.adapter = recordAdapter
        binding.rvHomeMain.adapter = mainAdapter
        typeAdapter.setOnItemClickListener { _, _, position ->
            router.navigate("/module_stackroom/classify", mapOf("categoryId" to typeAdapter.getItem(position).id))
        }
        recordAdapter.setOnItemClickListener { _, _, position ->
            AlbumReporter.reportAndOpen(0, recordAdapter.getItem(position).album_id)
        }
        binding.tvHistoryChange.setOnClickListener { router.navigate("/module_walk/record") }
        binding.etSearch.setOnClickListener { router.navigate("/module_stackroom/search") }
        binding.tvHomeSearch.setOnClickListener { router.navigate("/module_stackroom/search") }
        binding.bannerHome.setAdapter(BGABanner.Adapter<ImageView, BannerEntity> { _, itemView, model, _ ->
            itemView.load(model?.img_url)
        })
        // A banner tap opens the banner's album with the same reporter call as the history list.
        binding.bannerHome.setDelegate(BGABanner.Delegate<ImageView, BannerEntity> { _, _, model, _ ->
            model?.let { AlbumReporter.reportAndOpen(0, it.album_id) }
        })
        binding.sflStackRoom.setOnRefreshListener { load() }

        viewModel.banners.observe(this, Observer { banners ->
            val list = banners.orEmpty()
            // A null list shows as empty. Captions come from album_title, with blanks for missing
            // titles, so the captions and pictures stay the same length.
            binding.bannerHome.setData(list, list.map { it.album_title.orEmpty() })
        })
        viewModel.classifyList.observe(this, Observer { typeAdapter.setList(it) })
        viewModel.localRecord.observe(this, Observer { records ->
            recordAdapter.setList(records)
            // Null or empty history hides its whole group.
            binding.groupHistory.visibility = if (records.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        viewModel.recommends.observe(this, Observer {
            mainAdapter.setList(it)
            // Only the recommendation result ends the pull-to-refresh animation; the other three
            // lists do not.
            binding.sflStackRoom.finishRefresh()
        })
        load()
        // the server's operation pop-ups, shown on home (MainFragment loads them)
        OperateManager.observe2(this, FragmentOperateChecker(this))
    }

    override fun onVisible() {
        super.onVisible()
        if (::binding.isInitialized) viewModel.loadLocalRecord()
        sysNotifyWorker.initWoker()
    }

    private fun load() {
        // These are four independent requests. Their results arrive through the observers set up
        // in onFragmentFirstVisible, not as return values.
        viewModel.loadBanner()
        viewModel.loadClassify()
        viewModel.loadMergeRecommend()
        viewModel.loadLocalRecord()
    }
}
