/*
 * Shows the albums of one category, filtered by a tag chosen from a row of up to three tags or
 * from a popup listing every tag. Once the fragment is first visible it reads the category index,
 * wires the views, observes the view model, then asks for the tags. When tags arrive, the first
 * shown tag is selected and albums reload from page 0. Each album result is either swapped in or
 * appended, depending on `refreshType`. `page`, `refreshType` and `selectedTag` are shared between
 * the listeners that send requests and the observers that handle the results.
 */
package com.zm.module.walk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zm.base.BaseFragment
import com.zm.base.enums.RefreshType
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import com.zm.datareport.BDReportHelper
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.TypeAlbumsAdapter
import com.zm.module.walk.component.adapter.TypeTagAdapter
import com.zm.module.walk.viewmodel.WalkViewModel
import app.databinding2.FragmentClassifyDetailBinding
import utils.popupwindow.PopupWindow

class TypeDetailFragment : BaseFragment() {
    /**
     * Category index read from the arguments in onFragmentFirstVisible, or 0 when absent.
     */
    private var index = 0L
    private val viewModel by lazy { ViewModelProvider(this).get(WalkViewModel::class.java) }
    private val albumsAdapter by lazy { TypeAlbumsAdapter() }
    private val tagAdapter by lazy { TypeTagAdapter() }
    /**
     * A separate adapter for the popup, so the row adapter keeps only its slice of the tags.
     */
    private val popTagAdapter by lazy { TypeTagAdapter() }

    private var selectedTag = ""
    private var tags = listOf<String>()
    /**
     * Set before each request and read back in the album observer to decide between replacing and
     * appending.
     */
    private var page = 0
    private var refreshType = RefreshType.REFRESH
    private lateinit var binding: FragmentClassifyDetailBinding

    companion object {
        private const val TAGS_PER_ROW = 3

        /**
         * Stores the index under "index", the key read back in onFragmentFirstVisible.
         */
        fun newInstance(index: Long): BaseFragment {
            val fragment = TypeDetailFragment()
            fragment.arguments = Bundle().apply {
                putLong("index", index)
            }
            return fragment
        }
    }

    private fun observeData() {
        viewModel.classifyTags.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                tags = it
                // The expand arrow appears only when there are more tags than one row holds.
                if (tags.size > TAGS_PER_ROW) {
                    binding.ivExpand.visible()
                } else {
                    binding.ivExpand.gone()
                }
                // With one tag or none the row is hidden and `selectedTag` keeps its previous
                // value, which starts out empty.
                if (tags.size > 1) {
                    tagAdapter.setList(tags.take(TAGS_PER_ROW))
                    selectedTag = tagAdapter.data[0]
                } else {
                    binding.rvMeun.gone()
                }

                // Runs in both branches, so albums are requested even when the row is hidden.
                resetList()
            }
        })
        viewModel.classifyAlbums.observe(viewLifecycleOwner, Observer {
            // A null result during load-more steps `page` back, so the next load-more asks for the
            // same page again.
            if (it != null) {
                when (refreshType) {
                    RefreshType.REFRESH -> albumsAdapter.setList(it)

                    RefreshType.LOADMORE -> albumsAdapter.addData(it)

                    else -> {
                    }
                }
                // Load-more stays on only when exactly 20 albums came back, so any shorter page
                // counts as the last one.
                binding.sflClassifyDetail.setEnableLoadMore(it.size == 20)
            } else if (refreshType == RefreshType.LOADMORE && page > 0) page--
            binding.sflClassifyDetail.finishRefresh()
            binding.sflClassifyDetail.finishLoadMore()
        })
    }

    private fun resetList() {
        page = 0
        refreshType = RefreshType.REFRESH
        tagAdapter.setTag(selectedTag)
        requestAlbums()
    }

    private fun requestAlbums() {
        viewModel.loadClassifyAlbums(index, selectedTag, page)
    }

    private fun requestCategories() {
        viewModel.loadClassifyTag(index)
    }

    private fun initViews() {
        binding.rvMeun.adapter = tagAdapter
        tagAdapter.setOnItemClickListener { _, _, position ->
            selectedTag = tagAdapter.data[position]
            resetList()
        }
        binding.rvClassify.adapter = albumsAdapter
        albumsAdapter.setOnItemClickListener { _, _, position ->
            router.navigate(
                "/module_walk/article_detail_page",
                mapOf("albumId" to albumsAdapter.data[position].id)
            )
        }
        binding.sflClassifyDetail.setOnRefreshListener {
            page = 0
            refreshType = RefreshType.REFRESH
            // Turns load-more back on, since a short earlier page may have switched it off.
            binding.sflClassifyDetail.setEnableLoadMore(true)
            requestAlbums()
        }
        binding.sflClassifyDetail.setOnLoadMoreListener {
            // The increment is undone in the album observer if this request yields null.
            page++
            refreshType = RefreshType.LOADMORE
            requestAlbums()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentClassifyDetailBinding>(
            inflater,
            R.layout.fragment_classify_detail,
            container,
            false
        )
        return binding.root
    }

    private var popupWindow: PopupWindow? = null

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        BDReportHelper.reportStackRoomEvent("so_r_s")
        index = arguments?.getLong("index", 0L) ?: 0L
        initViews()
        observeData()
        requestCategories()
        // The popup is rebuilt on every click and reuses `popTagAdapter` with the full tag list.
        binding.ivExpand.setOnClickListener {
            val view = LayoutInflater.from(activity).inflate(R.layout.pop_classify_tag, null)
            val rlPopTag = view.findViewById<RecyclerView>(R.id.rlPopTag)
            val ivClose = view.findViewById<ImageView>(R.id.ivClose)
            rlPopTag.adapter = popTagAdapter
            popTagAdapter.setList(tags)
            popTagAdapter.setTag(selectedTag)
            popTagAdapter.setOnItemClickListener { _, _, position ->
                run {
                    popupWindow?.dismiss()
                    // Show the row of tags that holds the picked one
                    val index = position / TAGS_PER_ROW * TAGS_PER_ROW
                    // The end is clamped to the last tag. With 5 tags and a start of 3, 3 + 3 = 6
                    // is more than 5, so the slice is 3..4.
                    tagAdapter.setList(tags.slice(index..if (tags.size >= index + TAGS_PER_ROW) index + TAGS_PER_ROW - 1 else tags.size - 1))
                    // Read from the popup adapter, since its positions index the full list.
                    selectedTag = popTagAdapter.data[position]
                    resetList()
                }
            }
            ivClose.setOnClickListener {
                popupWindow?.dismiss()
            }
            // Kept so the item click and close listeners can dismiss it.
            popupWindow = PopupWindow.Builder(activity)
                .setStyle(PopupWindow.PopWindowStyle.PopDown)
                .setContentView(view)
                .showAsDropDown(binding.viewDropDown)
        }
    }
}
