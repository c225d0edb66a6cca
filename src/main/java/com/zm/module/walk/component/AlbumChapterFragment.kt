/*
 * Shows an album's chapters one page at a time, plays a chapter or resumes from a saved play
 * record, and holds locked chapters behind a rewarded ad or a membership popup. The chapter
 * selector, pull-down and load-more listeners each set the paging state (pageNum, lowestPage,
 * loadMode, enableRefresh) before calling loadChapterList. The single chapterData observer then
 * reads loadMode to replace, append or prepend the returned page. The ad-unlock count and the
 * popup throttling are kept in shared preferences under "ad_show_count", "boll_time" and
 * "boll_count".
 */
package com.zm.module.walk.component

import android.os.Bundle
import app.util2.dpToPx
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lzx.starrysky.SongInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import com.zm.datareport.BDReportHelper
import com.zm.lib_ad.AdManager
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.ChapterAdapter
import com.zm.module.walk.dialog.ChooseChapterDialog
import com.zm.module.walk.dialog.VipDialog
import com.zm.module.walk.ui.album.AlbumViewModel
import configs.Constants
import configs.kuePrefs
import app.recycler.DividerItemDecoration
import app.auth.H5Urls
import app.events.IntEventBus
import app.util3.Logger
import android.text.TextUtils
import app.util3.fromHtml
import dao.UserDatabaseHolder
import entity.AlbumDetailInfo
import entity.ChapterListData
import helpers.QmctDbWorkHelper
import livedata.XmlyConfigLiveData
import utils.CommonUnitUtils

class AlbumChapterFragment : BaseFragment() {
    /**
     * Read from the "msg1" argument when the fragment is first visible. Until then it is null, and
     * later uses fall back to album id 0 or skip their work.
     */
    private var albumInfo: AlbumDetailInfo? = null

    //加载的模式 0是刷新 1是 loadMore 2是 pre-loadMore
    private var loadMode = 0
    //总章节
    private var totalCount = 0

    /**
     * Held so that onVisible can show the popup's dialog window again when the fragment comes back
     * into view.
     */
    var vipDialog: VipDialog? = null

    // 看一次广告解锁的章节数量
    private var freeCount: Int = 5

    companion object {

        /**
         * Stores the album under "msg1", the same key onFragmentFirstVisible reads back.
         */
        fun newInstance(albumInfo: AlbumDetailInfo): Fragment {
            val fragment = AlbumChapterFragment()
            val bundle = Bundle().apply {
                putParcelable("msg1", albumInfo)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_article_chapter_layout, container, false)
    }

    override fun onFragmentFirstVisible() {
        albumInfo = arguments?.getParcelable<AlbumDetailInfo>("msg1")
        // The recycler, observers and listeners are set up before the first load, so the first
        // page has an observer and an adapter ready when it arrives.
        initRecyclerView()
        observeViewModel()
        initListener()

        // Loads page 1 and sets the play button label from whether a play record exists, matching
        // the branch that the tvPlayAll click takes.
        albumInfo?.apply {
            viewModelHolder.loadChapterList(albumId = id, 1)
            val record = QmctDbWorkHelper.getRecord(id)
            if (record != null) {
                requireView().findViewById<TextView>(R.id.tvPlayAll).text = "继续播放"
            } else {
                requireView().findViewById<TextView>(R.id.tvPlayAll).text = "全部播放"
            }
        }

        // 绑定点击跳转
        requireView().findViewById<AppCompatTextView>(R.id.tv_top_title).setOnClickListener {
            if (!TextUtils.isEmpty(
                    "https://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=sampleapp")
            ) {
                //点击顶部标签跳转到喜马拉雅活动页
                Logger.d("XmlyConfig",
                    "正在点击跳转urlhttps://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=sampleapp")
                // Opens the promotion as a web page in the task module, with the toolbar shown.
                router.navigate(
                    "/module_task/page" ,
                    mapOf(
                        "url" to "https://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=sampleapp" ,
                        "show_toolbar" to true
                    )
                )
            }else{
                Logger.d("XmlyConfig",
                    "url为空https://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=sampleapp")
            }
        }
        // Each config update runs refreshTopTitle again, so the top banner follows the current
        // show flag and promotion text.
        XmlyConfigLiveData.observe(this, Observer{
            Logger.d("XmlyConfig", "AlbumChapterFragment--liveData接收到数据")
            refreshTopTitle()
        } )
    }


    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tvPlayAll).setOnClickListener {
            // With a record, SongInfo is rebuilt from it, including play_time as progress, so
            // playback resumes where it stopped. Without one, the first chapter is played.
            // firstChapter stays null until a replace-mode load returns data, so an earlier tap
            // does nothing.
            val record = QmctDbWorkHelper.getRecord(albumInfo?.id ?: 0)
            if (record != null) {
                CommonUnitUtils.jumpToPlay(SongInfo().apply {
                    songId = record.track_id.toString()
                    songCover = record.cover_url
                    songName = record.track_title
                    artist = record.album_title
                    artistId = record.album_id
                    currentIndex = record.position
                    free = record.isfree
                    xmlySongId = record.source_track_id
                    xmlyArtistId = record.source_album_id
                    progress = record.play_time
                    categoryId = record.category_id
                    freeChapter = 4

                })
            } else {
                firstChapter?.let { it1 -> playChapter(it1) }
            }
        }

        requireView().findViewById<TextView>(R.id.tvChapterSelecter).setOnClickListener {
            albumInfo?.apply {
                ChooseChapterDialog()
                    .withCallBack { position ->
                        Logger.log("============当前选择的是第几个item  ====$position")
                        // Jumping to a page resets the loaded window: both pageNum and lowestPage
                        // become that page, and mode 0 replaces the list. Pull-down is enabled
                        // only when the page is not 1. Example: choosing page 3 loads page 3, then
                        // a pull-down loads page 2 and puts it in front.
                        pageNum = position
                        lowestPage = position
                        enableRefresh = pageNum != 1
                        loadMode = 0
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                            .setEnableRefresh(enableRefresh)
                        viewModelHolder.loadChapterList(albumId = id, pageNum)
                    }
                    .withCurPage(pageNum)
                    .withTotal(totalCount)
                    .showDialog(childFragmentManager, "chapter_select")
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).setOnRefreshListener {
            // Pull-down walks back one page at a time. At page 1 there is nothing earlier, so the
            // indicator is closed and pull-down is turned off.
            if (lowestPage > 1) {
                lowestPage--
                loadMode = 2
                viewModelHolder.loadChapterList(albumId = albumInfo?.id ?: 0, lowestPage)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                    .finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                    .setEnableRefresh(false)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
            .setOnLoadMoreListener {
                // pageNum moves forward before the request. The observer takes the step back if
                // the page comes back empty or fails.
                pageNum++
                loadMode = 1
                viewModelHolder.loadChapterList(albumId = albumInfo?.id ?: 0, pageNum)
            }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView?>(R.id.rvChapter)?.apply {
            adapter = adapterHolder
            // Checks run in order: the all-free config, then a member value of 2, then the
            // chapter's is_advertising flag. A flag of 0 sends the tap through the ad or popup
            // gate, and any other value plays at once.
            adapterHolder.clickItemCallBack = { chapterData, position ->
                // 免费或已解锁的章节直接播放，否则看广告解锁或弹会员弹窗
                if (Constants.isAllFree()) {
                    playChapter(chapterData)

                } else {
                    val userInfo =
                        UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
                    if (userInfo?.member == 2) {
                        //如果是vip
                        playChapter(chapterData)
                    } else {
                        if (chapterData.is_advertising == 0) {
                            val count = kuePrefs(Kue.kue).getInt(
                                "ad_show_count",
                                0
                            )

                            // If the config or unlock_free is null, tapping a locked chapter does
                            // nothing. While the count of closed ads is below server, the ad is
                            // shown at once. Example: server 3 with 2 ads closed shows the ad.
                            QmctDbWorkHelper.config?.unlock_free?.apply {
                                if (server > count) {
                                    //看广告次数未达到 server 时直接看广告
                                    showUnlockAd(position)
                                } else {
                                    // The membership popup is shown only if the last popup was
                                    // less than unlock_time minutes ago and fewer than unlock_ball
                                    // popups have been shown. Because boll_time defaults to now,
                                    // the first check gives a gap near 0. That gap passes whenever
                                    // unlock_time is above 0.
                                    if (System.currentTimeMillis() -
                                        kuePrefs(Kue.kue).getLong(
                                            "boll_time",
                                            System.currentTimeMillis()
                                        )
                                    < unlock_time * 60 * 1000L &&
                                        unlock_ball > kuePrefs(Kue.kue).getInt(
                                            "boll_count",
                                            0
                                        )
                                    ) { // unlock_time 分钟内弹单次数未满 unlock_ball 时弹单

                                        //弹单弹窗
                                        fragmentManager?.let {
                                            // sourceCode 6 matches the comefrom value 6 sent to
                                            // the vip page. Choosing to continue still leads to
                                            // the unlock ad.
                                            vipDialog = VipDialog.newInstance().apply {
                                                sourceCode = 6
                                                titleRes = R.string.no_ad
                                                msgRes = R.string.no_ad_hint
                                                buttonRes = R.string.renew_rightnow
                                                seeContinueMode = R.string.see_continue
                                                openCallback = {
                                                    this@AlbumChapterFragment.router.navigate(
                                                        "/module_walk/vip",
                                                        mapOf(
                                                            "__url__" to H5Urls.getVipUrl(),
                                                            "comefrom" to 6
                                                        )
                                                    )
                                                }
                                                continueCallback = {
                                                    showUnlockAd(position)
                                                }
                                            }

                                            vipDialog?.apply {
                                                showDialog(it, "VipDialog")
                                            }

                                            //更新时间
                                            kuePrefs(Kue.kue).edit {
                                                putLong("boll_time", System.currentTimeMillis())
                                            }
                                            //更新弹单数
                                            kuePrefs(Kue.kue).edit {
                                                putInt(
                                                    "boll_count",
                                                    kuePrefs(Kue.kue).getInt(
                                                        "boll_count",
                                                        0
                                                    ) + 1
                                                )
                                            }
                                        }
                                        // Leaves the unlock_free block, so the ad below is not
                                        // also shown. This holds even when fragmentManager was
                                        // null and no popup appeared.
                                        return@apply
                                    }
                                    //否则弹广告
                                    showUnlockAd(position)


                                }
                            }

                        } else {
                            playChapter(chapterData)
                        }
                    }
                }
            }
            // Draws a 1 dp gray line between rows, with a 15 dp margin.
            val dividerItemDecoration =
                DividerItemDecoration().setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gray_FFE8E8E8
                    )
                ).setMargin(15f.dpToPx())
                    .setDividerHeight(1f.dpToPx())
            addItemDecoration(dividerItemDecoration)
        }
    }

    private fun refreshTopTitle() {
        // A show value of 1 displays the banner, with promoteText rendered as HTML. Any other
        // value hides it.
        if( XmlyConfigLiveData.show == 1){
            requireView().findViewById<AppCompatTextView>(R.id.tv_top_title).visible()
            requireView().findViewById<TextView>(R.id.tv_top_title).text = XmlyConfigLiveData.promoteText?.fromHtml()
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.tv_top_title).gone()
        }
    }


    /**
     * Unlocking happens on ad click, not on close. Closing only raises ad_show_count, which the
     * server threshold in the row click reads.
     */
    private fun showUnlockAd(position: Int) {
        AdManager
            .requestAdWithViewCallback(this, "in_unlock_video",

                requireView().findViewById<ConstraintLayout>(R.id.rootview),

                object : AdManager.AdListener() {
                    override fun onAdClick() {
                        super.onAdClick()
                        // Unlocks freeCount chapters starting at the tapped row, limited to rows
                        // already loaded. Example: position 48 with freeCount 5 and 50 rows
                        // unlocks rows 48 and 49 only. Each one is saved through addChapterData.
                        val datas = adapterHolder.data

                        for (i: Int in
                            position until position + freeCount) {
                            if (i < datas.size) {
                                val data =
                                    datas[i] as ChapterListData
                                data.is_advertising = 1

                                viewModelHolder.addChapterData(data)
                            }
                        }
                        adapterHolder.notifyDataSetChanged()

                        BDReportHelper.reportAlbumDetailPage("js_c", "0")
                    }

                    // Every close counts toward ad_show_count, whether or not the ad was clicked.
                    override fun onAdClose() {
                        super.onAdClose()
                        kuePrefs(Kue.kue).edit {
                            putInt(
                                "ad_show_count",
                                kuePrefs(Kue.kue).getInt(
                                    "ad_show_count",
                                    0
                                ) + 1
                            )
                        }
                    }
                },
                AlbumDetailAdListener()
            )
    }

    /**
     * The highest page loaded so far, which load-more moves forward.
     */
    private var pageNum = 1

    /**
     * The lowest page loaded so far, which pull-down moves back.
     */
    private var lowestPage = 1

    /**
     * The first row of the first replace-mode load. Later jumps with the selector do not change
     * it.
     */
    private var firstChapter: ChapterListData? = null

    private val viewModelHolder: AlbumViewModel by lazy {
        ViewModelProvider(this).get(AlbumViewModel::class.java)
    }

    /**
     * Turned on only by the selector, and kept on after a load only while lowestPage is above 1.
     */
    private var enableRefresh = false

    /**
     * A full page of 50 means more pages may follow. A shorter page turns load-more off.
     */
    private val pageSize = 50

    private fun observeViewModel() {
        // Any event on this bus redraws the rows, so unlock state changed elsewhere shows up.
        IntEventBus.observe(this) {
            adapterHolder.notifyDataSetChanged()
        }

        viewModelHolder.chapterData.observe(this, Observer { it ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMore()

            if (enableRefresh) {
                enableRefresh = lowestPage > 1
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                .setEnableRefresh(enableRefresh)
            val data = it?.data
            if (data != null && data.isNotEmpty()) {

                // Each non-empty page overwrites the total used by the selector and the number of
                // chapters one ad unlocks.
                totalCount = it.count
                freeCount = it.free

                // Chapters the local list marks as unlocked (is_advertising 1) stay unlocked even
                // when the server sends 0.
                val record =
                    QmctDbWorkHelper.chapterList.map { it.id to it.is_advertising }.toMap()

                data.forEach {
                    val free = record[it.id]
                    if (free != null && free == 1) {
                        it.is_advertising = 1
                    }
                }

                requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                    .setEnableLoadMore(data.size == pageSize)
                // loadMode is not reset after a successful load. Each listener sets it again
                // before its own request.
                when (loadMode) {
                    0 -> {
                        if (firstChapter == null) {
                            firstChapter = data[0]
                        }
                        adapterHolder.setList(data)
                    }
                    1 -> {
                        adapterHolder.addData(data)
                    }
                    2 -> {
                        adapterHolder.addData(0, data)
                    }
                }
            } else {
                // An empty or failed load-more takes back the pageNum step, so the next pull asks
                // for the same page again.
                if (loadMode == 1) {
                    pageNum--
                    // Only an empty page is the end; a failed load can be pulled again.
                    if (it != null) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                            .setEnableLoadMore(false)
                    }
                }
                // Any empty result returns to replace mode.
                loadMode = 0
            }
        })

    }

    /**
     * Does nothing if albumInfo is null. A category_id of 0 is sent as an empty string, and
     * freeChapter is always 4.
     */
    private fun playChapter(chapterData: ChapterListData) {
        albumInfo?.apply {
            CommonUnitUtils.jumpToPlay(SongInfo().apply {
                songId = chapterData.id.toString()
                songCover = albumInfo?.cover_url ?: ""
                songName = chapterData.track_title
                artist = albumInfo?.album_title
                artistId = albumInfo?.id ?: 0
                currentIndex = chapterData.position
                free = chapterData.is_advertising
                xmlySongId = chapterData.source_track_id
                xmlyArtistId = albumInfo?.source_album_id ?: 0
                categoryId =if (albumInfo?.category_id==0) "" else albumInfo?.category_id.toString()
                freeChapter = 4
            })
        }
    }

    private val adapterHolder: ChapterAdapter by lazy {
        ChapterAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Redraws rows on return, so unlock flags changed while the fragment was away are shown.
        adapterHolder.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVisible() {
        super.onVisible()
        Logger.withTag("Tag270").log("chapter onVisible")
        // If the popup fragment is still attached, its dialog window is shown again.
        vipDialog?.apply {
            if (isAdded) {
                currentDialog?.show()
                Logger.withTag("Tag270").log("chapter onVisible isAdded")
            }
        }
    }
}
