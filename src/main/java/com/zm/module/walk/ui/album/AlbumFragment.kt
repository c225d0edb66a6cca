/*
 * Shows an album detail screen: it asks AlbumViewModel for the album by albumId, then fills the
 * header, blurs the cover into the background, builds a description tab and a chapter tab, and
 * logs the album as browsed. The collect button and the confirm dialog both call
 * viewModel.collectAlbum, and the collectResult codes either show a toast or a VIP dialog, or flip
 * collectStatus. toggleCollect then mirrors collectStatus into the local record store through
 * QmctDbWorkHelper and restyles the button. The observers are registered before the load starts,
 * and the two observers and the click handler share collectStatus and albumDetail.
 */
package com.zm.module.walk.ui.album

import android.annotation.SuppressLint
import app.util2.formatPlayCount
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.base.BaseFragment
import com.zm.base.ext.load
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import com.zm.datareport.BDReportHelper
import com.zm.module.walk.R
import com.zm.module.walk.component.AlbumChapterFragment
import com.zm.module.walk.dialog.VipDialog

import component.LogoutBeforeDialog

import configs.Constants

import entity.AlbumDetailInfo
import entity.CollectPlayRecord
import entity.ItemBackAlbum

import androidx.fragment.app.FragmentPagerAdapter

import helpers.QmctDbWorkHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import jp.wasabeef.glide.transformations.BlurTransformation
import app.util3.Logger
import app.auth.H5Urls

import kotlin.jvm.JvmField

import utils.BackAlbumUtils

@Route(path = "/module_walk/article_detail_page")
class AlbumFragment : BaseFragment() {

    /**
     * Stays 0 when the caller passes no album id, and 0 is then used for loading and for the local
     * record lookups.
     */
    @Autowired
    @JvmField
    var albumId: Long = 0

    /**
     * Read from the "isformsearch" argument; it only picks the report tag, "se" when true and "s"
     * when false.
     */
    @Autowired(name = "isformsearch")
    @JvmField
    var isFromSearch: Boolean = false

    /**
     * 1 means collected and anything else not collected; the album observer, the collect results
     * and toggleCollect all write it, and the click handler reads it.
     */
    private var collectStatus = 0
    /**
     * Null until the first album info arrives; toggleCollect needs it to insert a new local
     * record.
     */
    private var albumDetail: AlbumDetailInfo? = null
    /**
     * Kept so onVisible can show the dialog again after the screen comes back.
     */
    var vipDialog: VipDialog? = null

    /**
     * Index into titles, so 1 opens the chapter tab first.
     */
    private val defaultTab = 1

    private val viewModel by viewModels<AlbumViewModel>()

    /**
     * Must keep the same order as fragments: index 0 is the description page and index 1 is the
     * chapters page.
     */
    private val titles = listOf("简介", "章节")
    private var fragments = mutableListOf<Fragment>()

    /**
     * Confirming calls collectAlbum, the same call the button uses to collect, and a status of 5
     * then marks the album uncollected. The lambda reads albumId only when it runs, so the
     * injected value is used.
     */
    private val collectDialog = LogoutBeforeDialog.newInstance().apply {
        tipsText = "确定取消收藏吗?"
        knowText = "确定"
        notText = "取消"
        deleteCallback = { viewModel.collectAlbum(albumId) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_article_details_layout, container, false)
    }

    /**
     * Observers are attached before loadAlbum, so the album result reaches bindAlbumInfo.
     */
    override fun onFragmentFirstVisible() {
        if (isFromSearch) {
            BDReportHelper.reportBigDataTag("se", albumId.toString())
        }else{
            BDReportHelper.reportBigDataTag("s",albumId.toString())
        }

        // tvIcon is shown when Constants.showIcon is set; otherwise it shows only if the stored
        // config exists and has is_reveal == 1.
        if (!Constants.showIcon) {
            val s = QmctDbWorkHelper.config
            if (s == null || s.is_reveal != 1) {
                requireView().findViewById<TextView>(R.id.tvIcon).gone()
            } else {
                requireView().findViewById<TextView>(R.id.tvIcon).visible()
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvIcon).visible()
        }

        observeViewModel()
        loadAlbum()
        bindClickListeners()
        BDReportHelper.reportAlbumDetailPage("zy_s")

    }

    /**
     * The VIP dialog is shown again only while it is still added. The chapter call casts
     * fragments[1], which relies on the order set in setupChapters.
     */
    override fun onVisible() {
        super.onVisible()
        Logger.tag("Tag270").log("onVisible")
        vipDialog?.takeIf { it.isAdded }?.currentDialog()?.show()
        if (fragments.size > 1) {
            (fragments[1] as AlbumChapterFragment).onVisible()
        }
    }

    private fun observeViewModel() {
        // Null album info is ignored.
        viewModel.albumInfo.observe(this, Observer {// 这个是专辑的详情
            it?.let {
                albumDetail = it
                collectStatus = it.collect
                bindAlbumInfo(it)
                // A collected album gets saved or inserted through toggleCollect. Otherwise only
                // an existing local record is set to collectStatus; nothing is inserted and the
                // button is not restyled here.
                if (collectStatus == 1) {
                    toggleCollect()
                } else {
                    val work = QmctDbWorkHelper
                    if (work.isAlbumCollected(albumId)) {
                        work.getRecord(albumId)?.apply {
                            isCollect = collectStatus
                            createtime = System.currentTimeMillis()
                            work.updateRecord(this)
                        }
                    }
                }
            }
        })

        // Codes: 1 collected, 2 VIP needed, 3 VIP renewal, 4 collection full, 5 removed; other
        // values do nothing.
        viewModel.collectResult.observe(this, Observer {// 收藏成功1,取消成功5
            it?.let { status ->
                when (status) {
                    4 -> {// 收藏满了
                        toast(R.string.collect_full)
                    }
                    // Renewal dialog, with sourceCode and the "comefrom" route argument both 5.
                    3 -> {// 续费vip
                        fragmentManager?.let {
                            vipDialog = VipDialog.newInstance().apply {
                                sourceCode = 5
                                titleRes = R.string.vip_end
                                msgRes = R.string.vip_renew_msg
                                buttonRes = R.string.renew_rightnow
                                openCallback = {
                                    router.navigate("/module_walk/vip",
                                            mapOf(Pair("__url__", H5Urls.getVipUrl()),
                                                    Pair("comefrom", 5)))
                                }
                            }
                            vipDialog?.showDialog(it, "VipDialog")
                        }
                    }
                    // Open-VIP dialog, with sourceCode and "comefrom" both 4.
                    2 -> {
                        fragmentManager?.let {
                            vipDialog = VipDialog.newInstance().apply {
                                sourceCode = 4
                                titleRes = R.string.vip_open
                                msgRes = R.string.vip_msg
                                buttonRes = R.string.open_rightnow
                                openCallback = {
                                    router.navigate("/module_walk/vip",
                                            mapOf(Pair("__url__", H5Urls.getVipUrl()),
                                                    Pair("comefrom", 4)))
                                }
                            }
                            vipDialog?.showDialog(it, "VipDialog")

                        }
                    }
                    // After collecting or removing, the local record and the button are updated,
                    // and a true value is posted on "update_collect".
                    1 -> {//收藏成功
                        collectStatus = 1
                        toggleCollect()
                        LiveEventBus.get("update_collect", Boolean::class.java).post(true)
                    }
                    5 -> {//取消收藏
                        collectStatus = 0
                        toggleCollect()
                        LiveEventBus.get("update_collect", Boolean::class.java).post(true)
                    }
                    else -> {
                    }
                }
            }
        })


    }

    private fun loadAlbum() {
        viewModel.loadAlbumInfo(albumId)
    }

    /**
     * Runs on every album emission, so the pages and the adapter are rebuilt each time.
     */
    private fun bindAlbumInfo(info: AlbumDetailInfo) {
        requireView().findViewById<TextView>(R.id.tv_art_title)
                .text = info.album_title
        requireView().findViewById<TextView>(R.id.tv_desc)
                .text = info.album_tags
        requireView().findViewById<TextView>(R.id.tv_play_count)
                .text = info.play_count.formatPlayCount()
        requireView().findViewById<ImageView>(R.id.iv_cover).load(info.cover_url)

        // Blur radius 25 on a cover downsampled by 3; the result becomes the CoordinatorLayout
        // background once loaded.
        Glide.with(this)
                .load(info.cover_url)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)).placeholder(R.drawable.default_image_background))
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        (requireView().findViewById<CoordinatorLayout>(R.id.root))
                                .background = resource
                    }
                })
        setupChapters(info)
        setupViewPager()
        // The browse entry stores source_album_id, not albumId, with the current time.
        BackAlbumUtils.addBackAlbum(ItemBackAlbum().apply {
            album_id = info.source_album_id
            browsed_at = System.currentTimeMillis()
        })

    }

    /**
     * Clearing first keeps the list at exactly two pages when info arrives again.
     */
    private fun setupChapters(info: AlbumDetailInfo) {
        fragments.clear()
        fragments.add(AlbumDescFragment.newInstance(info.album_intro))
        fragments.add(AlbumChapterFragment.newInstance(info))
    }

    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.tvBack).setOnClickListener { router.popBackStack() }
        // A collected album asks for confirmation before removal; otherwise it reports "co" and
        // collects at once.
        requireView().findViewById<TextView>(R.id.tvCollect).setOnClickListener {
            if (collectStatus == 1) {
                showCollectDialog()
            } else {
                BDReportHelper.reportBigDataTag("co",albumId.toString())
                viewModel.collectAlbum(albumId)
            }
        }

    }

    /**
     * The adapter uses childFragmentManager, so the pages are nested in this fragment.
     */
    private fun setupViewPager() {
        val adapter = AlbumPagerAdapter(childFragmentManager)
        // ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 0
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        // Tab selection has to come after setupWithViewPager, which creates the tabs from the
        // adapter titles.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(defaultTab)?.select()
    }

    private fun showCollectDialog() {
        fragmentManager?.let { collectDialog.showDialog(it, "showCollect") }
    }

    /**
     * Updates the existing local record with the new status and time. If there is none, it inserts
     * one, which is skipped while albumDetail is null, and then restyles the button.
     */
    private fun toggleCollect() {
        val work = QmctDbWorkHelper
        if (work.isAlbumCollected(albumId)) {
            work.getRecord(albumId)?.apply {
                isCollect = collectStatus
                createtime = System.currentTimeMillis()
                work.updateRecord(this)
            }
        } else {
            albumDetail?.let {
                val config = Constants.getUserId()
                val record = CollectPlayRecord(album_id = albumId,
                        isCollect = collectStatus,
                        createtime = System.currentTimeMillis(),
                        uid = config,
                        album_title = it.album_title,
                        cover_url = it.cover_url)
                work.insertRecord(record)
            }
        }
        updateCollectView(collectStatus == 1)
    }

    /**
     * The selected state drives the button styling, and the text switches between "collected" and
     * "collect".
     */
    private fun updateCollectView(collected: Boolean) {
        requireView().findViewById<TextView>(R.id.tvCollect).isSelected = collected
        requireView().findViewById<TextView>(R.id.tvCollect).text = if (collected) "已收藏" else "收藏"
    }


    /**
     * Behavior 0 is FragmentPagerAdapter's user-visible-hint mode, and the raw constant is why
     * lint is suppressed. The pages and titles come from the outer fragment's lists.
     */
    @SuppressLint("WrongConstant")
    inner class AlbumPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 0) {
        override fun getCount(): Int = titles.size
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

}
