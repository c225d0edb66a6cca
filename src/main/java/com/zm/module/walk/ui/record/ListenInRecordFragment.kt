/*
 * Shows the signed-in user's listening history as a list and opens the player when an entry is
 * tapped. The view is inflated in onCreateView, and the rest of the setup runs once, on first
 * visibility: set up the list, subscribe to RecordViewModel.records, request the records, then
 * attach the click handlers. Each non-empty record list replaces the adapter contents and can add
 * a footer. The footer's text, colour and click target depend on whether the online user's member
 * value is 2, read from the local user database.
 */
package com.zm.module.walk.ui.record

import android.os.Bundle
import app.util2.dpToPx
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import com.alibaba.android.arouter.facade.annotation.Route
import com.lzx.starrysky.SongInfo
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.datareport.BDReportHelper
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.RecordAdapter

import configs.Constants

import app.recycler.DividerItemDecoration
import app.util3.Logger
import app.databinding2.FragmentCollectBinding
import app.auth.H5Urls
import app.events.IntEventBus

import dao.UserDatabaseHolder

import utils.CommonUnitUtils

@Route(path = "/module_walk/record")
class ListenInRecordFragment : BaseFragment() {

    private lateinit var mDatabinding: FragmentCollectBinding

    private val viewModel: RecordViewModel by viewModels()

    private val mAdapter by lazy {
        RecordAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created without attaching to the container, because the fragment
        // machinery adds the returned root view itself.
        mDatabinding = DataBindingUtil.inflate(inflater, R.layout.fragment_collect, container, false)
        return mDatabinding.root
    }


    /**
     * The adapter is attached before the observer is registered, and the observer is registered
     * before the request is made, so the first posted list always has a list to fill.
     */
    override fun onFragmentFirstVisible() {
        initView()
        observeData()
        loadRecords()
        bindListeners()
        BDReportHelper.reportMinePage("st_s")
    }

    private fun bindListeners() {
        mDatabinding.ivBack.setOnClickListener {
            router.popBackStack()
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // Each record field is copied into a SongInfo for the player, so the saved play_time
            // and position go along with the tapped entry.
            val entity = SongInfo().apply {
                this.songId = item.track_id.toString()
                this.songCover = item.cover_url
                this.songName = item.track_title
                this.artist = item.album_title
                this.artistId = item.album_id
                this.currentIndex = item.position
                this.isFree = item.isfree
                this.progress = item.play_time
                this.xmlySongId = item.source_track_id
                this.xmlyArtistId = item.source_album_id
                this.categoryId = item.category_id
                // Every item is sent to the player with the same fixed freeChapter value of 4,
                // whatever the record holds.
                this.freeChapter = 4
            }
            CommonUnitUtils.jumpToPlay(entity)
        }
    }

    private fun initView() {
        mDatabinding.tvTitle.text = resources.getString(R.string.listen_record)
        mDatabinding.rvCollect.adapter = mAdapter
        mDatabinding.rvCollect.apply {
            adapter = mAdapter
            // Draws a 1 dp light-grey divider, inset 15 dp, between the rows.
            addItemDecoration(
                DividerItemDecoration()
                    .setColor(ContextCompat.getColor(this.context, R.color.color_FFF2F2F2))
                    .setMargin(15f.dpToPx())
                    .setDividerHeight(1f.dpToPx())
            )
        }
    }


    private fun observeData() {
        viewModel.records.observe(this) {
            it?.let {
                // A null or empty list is ignored, so the adapter keeps whatever it showed before.
                // A footer is added at index 0 on each non-empty emission unless the see-more
                // entry is hidden by configuration.
                if (it.isNotEmpty() && it.size > 0) {
                    if (!Constants.isSeeMoreHidden()) {
                        mAdapter.addFooterView(getFooterView(), 0)
                    }
                    mAdapter.setList(it)
                }
            }
        }

        // On any IntEventBus event, a user whose member value is now 2 gets a fresh footer in slot
        // 0, which shows the no-more-data text in place of the upgrade link.
        IntEventBus.observe(this) {

            val userInfo =
                UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
            if (userInfo != null && userInfo.member == 2) {
                if (!Constants.isSeeMoreHidden()) {
                    mAdapter.setFooterView(getFooterView(), 0)
                }
            }
        }
    }

    private fun loadRecords() {
        viewModel.getRecord()
    }

    /**
     * Builds a new footer view on each call from the current online user. Member 2 gets grey
     * no-more-data text with no click action. Any other user, or no user, gets dark see-more text
     * that opens the VIP web page with comefrom set to 3.
     */
    private fun getFooterView(): View {
        val footerView =
            layoutInflater.inflate(R.layout.layout_seemore, mDatabinding.rvCollect, false)
        val seeMore = footerView.findViewById<TextView>(R.id.tvSeeMore)
        val userInfo =
            UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
        if (userInfo != null && userInfo.member == 2) {
            seeMore.text = resources.getString(R.string.no_more_data)
            seeMore.setTextColor(
                ContextCompat.getColor(
                    BaseActivity.activity,
                    R.color.gray_FFE8E8E8
                )
            )
        } else {
            seeMore.text = resources.getString(R.string.see_more)
            seeMore.setTextColor(
                ContextCompat.getColor(
                    BaseActivity.activity,
                    R.color.black_333333
                )
            )
            footerView.setOnClickListener {
                router.navigate(
                    "/module_walk/vip",
                    mapOf(
                        "__url__" to H5Urls.getVipUrl(), "comefrom" to 3
                    )
                )
            }
        }
        Logger.tag("CollectTag").i("收藏页执行了 getFooterView")
        return footerView
    }
}
