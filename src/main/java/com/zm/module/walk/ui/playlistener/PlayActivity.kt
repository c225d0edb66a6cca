/*
 * Player screen, built on BaseFragment, for one SongInfo supplied through the router. On first
 * visibility it records the album browse, starts or resumes playback, binds the seek bar and
 * buttons to the shared StarrySky player, and schedules a listening ad for non-VIP users. Player
 * progress and playbackState events flow back into the views. PlayViewModel feeds chapters into
 * chapterList, and its chapterPosition either refreshes the skip buttons or calls playMusic. Its
 * collectResult drives the favourite button and the VIP dialogs. playMusic decides for each track
 * whether to play at once, show a rewarded ad, or offer a VIP dialog, and it reads currentIndex,
 * so callers set that first.
 */
package com.zm.module.walk.ui.playlistener

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzx.starrysky.SongInfo
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.base.ext.load
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import com.zm.datareport.BDReportHelper
import com.zm.lib_ad.AdManager
import com.zm.module.walk.R
import com.zm.module.walk.dialog.ChapterListDialog
import com.zm.module.walk.dialog.VipDialog
import configs.Constants
import configs.myKuePrefs
import entity.ChapterListData
import entity.CollectPlayRecord
import entity.ItemBackAlbum
import entity.XmlyConfigEntity
import helpers.QmctDbWorkHelper
import com.lzx.starrysky.OnPlayProgressListener
import com.lzx.starrysky.StarrySky
import android.text.TextUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import app.util3.Logger
import app.util3.fromHtml
import app.lifecycle.tracker.time.TimeFormatter
import app.databinding2.ActivityPlayBinding
import app.auth.H5Urls
import livedata.XmlyConfigLiveData
import utils.BackAlbumUtils
import dao.UserDatabaseHolder

@Route(path = "/module_walk/play")
class PlayActivity : BaseFragment() {

    /**
     * Marked for ARouter injection. Being lateinit, it must be assigned before
     * onFragmentFirstVisible reads it, or that first read throws.
     */
    @Autowired
    lateinit var songInfo: SongInfo
    /**
     * Assigned in onCreateView; every view access in this class goes through it, so it is only
     * valid between onCreateView and view destruction.
     */
    private lateinit var mDatabinding: ActivityPlayBinding
    /**
     * Created on first access, which happens in observeViewModel, and scoped to this fragment
     * rather than to its view.
     */
    private val viewModel: PlayViewModel by lazy {
        ViewModelProvider(this@PlayActivity).get(PlayViewModel::class.java)
    }
    /**
     * 1 means collected and 0 means not. It is set from collectResult codes 1 and 5 and written
     * into the stored record by updateCollectRecord.
     */
    private var collectState = 0
    /**
     * Grows by appending each chapterList emission. The unlock loop in playMusic indexes it with
     * play-list indices, so it is assumed to line up with StarrySky's play list.
     */
    private var chapterList: MutableList<ChapterListData> = mutableListOf()
    /**
     * Zero-based index into StarrySky.with().getPlayList(). SongInfo.currentIndex is one higher, so values taken
     * from a SongInfo are reduced by 1 before they are stored here.
     */
    private var currentIndex = 0

    /**
     * Passed to loadAllChapters and compared against chapterPosition values. DEFAULT_MODE only
     * refreshes the skip buttons, while ALT_MODE calls playMusic for currentIndex.
     */
    companion object {
        const val DEFAULT_MODE = 0
        const val ALT_MODE = 1
    }

    /**
     * Holds whichever timer started last, either the ad delay or the close countdown, so
     * onDestroyView cancels only that one.
     */
    var countDownTimer: CountDownTimer? = null
    var vipDialog: VipDialog? = null
    /**
     * Used for both the delay before the listening ad and the close-button countdown; at a 1000 ms
     * tick, 4000 ms gives roughly four ticks.
     */
    var adDelayMillis = 4000L

    /**
     * Cancels the pending timer and installs an empty progress listener, so the player stops
     * writing into mDatabinding views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        StarrySky.with().setOnPlayProgressListener(object : OnPlayProgressListener {
            override fun onPlayProgress(currPos: Long, duration: Long) {}
        })
    }

    /**
     * Runs once, when the fragment first becomes visible. It registers the ViewModel observers,
     * requests chapters in DEFAULT_MODE, records the browse, binds the UI and then starts or
     * resumes playback.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        BDReportHelper.reportListenerEvent("pl_s")
        observeViewModel()
        viewModel.loadAllChapters(songInfo.artistId, songInfo.xmlyArtistId, DEFAULT_MODE)
        // The browse record carries the album id, the track id and the current time in
        // milliseconds, and is handed to BackAlbumUtils.
        val notifyBean = ItemBackAlbum()
        notifyBean.album_id = songInfo.xmlyArtistId
        notifyBean.track_id = songInfo.xmlySongId
        notifyBean.browsed_at = System.currentTimeMillis()

        BackAlbumUtils.addBackAlbum(notifyBean)
        refreshCollectState()
        bindPlayerAndClicks()
        loadCover()
        // Captured before any playMusicByInfo call, so the PLAYING handler can tell whether this
        // screen switched to a different song.
        nowPlayingSongId = StarrySky.with().getNowPlayingSongId()
        // If the requested song is already the current one, it is only resumed when not playing,
        // so its position is kept; any other song is started from its SongInfo.
        if (songInfo.songId == nowPlayingSongId) {
            if (!StarrySky.with().isPlaying()) {
                StarrySky.with().restoreMusic()
            }
        } else {
            StarrySky.with().playMusicByInfo(songInfo)
        }
        observeXmlyConfig()
        startAdTimer()
    }

    /**
     * 广告
     */
    private fun startAdTimer() {
        // Non-VIP users only. After adDelayMillis the timer checks that the "in_hear_dialog"
        // placement has both config and valid scripts, then shows the ad container and close label
        // and requests the ad into them. A click, an error or a failed request hides both views,
        // and a close starts the close countdown.
        if (Constants.session.isVip()) return
        countDownTimer = object : CountDownTimer(adDelayMillis, 1000) {
            override fun onFinish() {
                val adManager=AdManager
                // If either check fails, nothing is shown and the views stay in their layout
                // state.
                if (adManager.hasConfig("in_hear_dialog") && adManager.hasValidScripts("in_hear_dialog")) {
                    mDatabinding.adPlayListener.visible()
                    mDatabinding.tvAdClose.visible()
                    adManager.requestAdWithRequestCallback(
                        this@PlayActivity,
                        "in_hear_dialog",
                        mDatabinding.adPlayListener,
                        object : AdManager.AdListener() {
                            override fun onAdClick() {
                                super.onAdClick()
                                mDatabinding.adPlayListener.gone()
                                mDatabinding.tvAdClose.gone()
                            }

                            // Replaces countDownTimer with the close countdown, so the close label
                            // only becomes tappable after another adDelayMillis.
                            override fun onAdClose() {
                                super.onAdClose()
                                startCloseCountdown()

                            }

                            override fun onAdError() {
                                super.onAdError()
                                mDatabinding.adPlayListener.gone()
                                mDatabinding.tvAdClose.gone()
                            }
                        },
                        object : AdManager.AdRequestCallback() {
                            override fun onAdFailed() {
                                super.onAdFailed()
                                mDatabinding.adPlayListener.gone()
                                mDatabinding.tvAdClose.gone()
                            }

                        }
                    )
                }
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    /**
     * Empty until onFragmentFirstVisible reads the player's current song id.
     */
    private var nowPlayingSongId = ""

    /**
     * Wires the player to the UI: progress updates drive the seek bar and time labels, playback
     * stages drive the play icon, title and skip buttons, and the clicks call back into the player
     * or the ViewModel.
     */
    @SuppressLint("SetTextI18n")
    private fun bindPlayerAndClicks() {
        StarrySky.with().setOnPlayProgressListener(object : OnPlayProgressListener {
            override fun onPlayProgress(currPos: Long, duration: Long) {
                Logger.d("MusicTag","currPos=${currPos},duration=${duration}")
                // The bar's max is kept in milliseconds, the same unit as currPos, so seekTo can
                // pass the bar's progress straight back. For example, with a duration of 185000
                // the max becomes 185000, and a position of 60000 sets the progress to 60000.
                if (mDatabinding.seekbarMusic.max.toLong() != duration) {
                    mDatabinding.seekbarMusic.max = duration.toInt()
                }
                mDatabinding.seekbarMusic.progress = currPos.toInt()
                mDatabinding.tvMusicCurrentTime.text = TimeFormatter.format(currPos)
                mDatabinding.tvMusicTotalTime.text = TimeFormatter.format(duration)
            }
        })
        // Tied to this fragment's lifecycle and switched on the stage string.
        StarrySky.with().playbackState().observe(this, Observer { playEvent ->
            Logger.d(
                "MusicTag",
                "=${playEvent.stage}" +
                        "，nowPlaySongId=${nowPlayingSongId},songInfoid=${songInfo.songId},cur=${playEvent.songInfo?.songId}" +
                        ",isfirst=${firstPlay},progress=${songInfo.progress}"
            )
            when (playEvent.stage) {
                "ERROR" -> {
                    Logger.d(
                        "GlobalMusicListenerTag",
                        "errorMsg=${playEvent.errorMsg},error songInfo=${playEvent.songInfo}"
                    )
                    //如果是广告的error
                    val message = playEvent.errorMsg
                    // This exact error message marks a locked chapter. SongInfo.currentIndex is
                    // one-based, so 5 becomes play-list index 4, and playMusic then runs the
                    // unlock flow. Without a songInfo the event is dropped.
                    if (message == "播放广告解锁章节") {
                        playEvent.songInfo?.let {
                            currentIndex = it.currentIndex - 1
                            playMusic()
                        }
                        return@Observer
                    }
                    //其他
                    Logger.d(
                        "GlobalMusicListenerTag",
                        "播放error errorMsg=${playEvent.errorMsg},error songInfo=${playEvent.songInfo}"
                    )
                    // For any other error, the screen shows the play icon, toasts the message,
                    // refreshes the skip buttons and skips to the next track.
                    mDatabinding.ivPlayOrPause.setImageResource(R.drawable.svg_play)
                    toast(playEvent.errorMsg)
                    updateSkipButtons()
                    finishTrack()
                }

                "PLAYING" -> {
                    // The title comes from the event's song, so it follows skips made by other
                    // screens too.
                    updateSkipButtons()
                    mDatabinding.ivPlayOrPause.setImageResource(R.drawable.svg_pause)
                    updateTitle(playEvent.songInfo)
                    // This one-time resume seek happens only when the playing song differs from
                    // the id captured at start. songInfo.progress is in seconds, so 90 seeks to
                    // 90000 ms. firstPlay is cleared only when progress is non-zero.
                    if (playEvent.songInfo?.songId != nowPlayingSongId) {
                        if (firstPlay) {
                            if (songInfo.progress != 0) {
                                firstPlay = false
                                StarrySky.with().seekTo(songInfo.progress.toLong() * 1000)
                            }
                        }
                    }
                    //新歌开始播放
                }

                "IDEA", "PAUSE" -> {
                    // Both stages show the play icon.
                    mDatabinding.ivPlayOrPause.setImageResource(R.drawable.svg_play)
                }

                "SWITCH" -> {
                    // Only the title changes here; the icons wait for the next stage.
                    updateTitle(playEvent.songInfo)
                }
            }
        })
        mDatabinding.seekbarMusic.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            // Pending BackAlbumUtils uploads are flushed before the user moves the position.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                Logger.d("BackPlayTag", "Start进度=${seekBar.progress.toLong()}")
                BackAlbumUtils.syncUploads()
            }

            // The bar's progress is already in milliseconds and goes straight to seekTo.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Logger.d("BackPlayTag", "end进度=${seekBar.progress.toLong()}")
                seekTo(seekBar.progress.toLong())
            }
        })
        // The play and previous buttons use shared singleton listeners, while next goes through
        // finishTrack, the same skip used after errors.
        mDatabinding.ivPlayOrPause.setOnClickListener(PlayPauseClickListener)
        mDatabinding.ivFastforward15.setOnClickListener { seekRelative(true) }
        mDatabinding.ivGoback15.setOnClickListener { seekRelative(false) }
        mDatabinding.ivPlayPrevious.setOnClickListener(PlaybackControlClickListener)
        mDatabinding.ivPlayNext.setOnClickListener { finishTrack() }
        mDatabinding.ivBack.setOnClickListener {
            router.popBackStack()
        }
        // The dialog opens with the now-playing song's zero-based index and its album id. Choosing
        // a chapter sets currentIndex and then calls playNextChapter. If nothing is playing, no
        // dialog opens.
        mDatabinding.tvChapter.setOnClickListener {
            BDReportHelper.reportListenerEvent("js_c")
            StarrySky.with().getNowPlayingSongInfo()?.let { info ->
                ChapterListDialog().withCallBack {
                    currentIndex = it
                    playNextChapter()
                }.withCurrentIndex(info.currentIndex - 1).withBookId(info.artistId)
                    .showDialog(childFragmentManager, "play_chapterselect")
            }
        }
        // Sends the album id, the song id parsed to Long (which throws if it is not numeric) and
        // the position in whole seconds, so 125400 ms becomes 125. The outcome arrives through
        // collectResult.
        mDatabinding.tvCollect.setOnClickListener {
            viewModel.collectAlbum(
                songInfo.artistId,
                songInfo.songId.toLong(),
                (StarrySky.with().getPlayingPosition() / 1000).toInt()
            )
        }
    }

    /**
     * Each XmlyConfigLiveData emission re-runs bindTopTitle. Tapping the title opens the task page
     * route with a fixed url and the toolbar shown.
     */
    private fun observeXmlyConfig() {
        val notifyData = XmlyConfigLiveData
        notifyData.observe(this, Observer<XmlyConfigEntity> {
            Logger.d("XmlyConfig", "PlayActivity--liveData接收到数据")
            bindTopTitle()
        })
        mDatabinding.tvTopTitle.setOnClickListener {
            if (TextUtils.isEmpty("https://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=YOUR_UTM_SOURCE")) {
                Logger.d("XmlyConfig", "url为空https://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=YOUR_UTM_SOURCE")
                return@setOnClickListener
            }
            Logger.d(
                "XmlyConfig",
                "正在点击跳转urlhttps://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=YOUR_UTM_SOURCE"
            )
            router.navigate(
                "/module_task/page", mapOf(
                    "url" to "https://pages.ximalaya.com/mkt/act/b7dbe5ebc596174f?utm_source=YOUR_UTM_SOURCE",
                    "show_toolbar" to true
                )
            )
        }
    }

    /**
     * Shared by the next button, the non-unlock error path and a fast-forward past the end.
     */
    private fun finishTrack() {
        StarrySky.with().skipToNext()
    }

    /**
     * Jumps 15000 ms either way. Going forward, a target at or past the duration skips to the next
     * track: from 170000 with a duration of 180000, the target 185000 skips. Going back, the
     * target is clamped at zero, so 8000 becomes 0. Both directions flush uploads before seeking.
     */
    private fun seekRelative(isFastForward: Boolean) {
        if (isFastForward) {
            val seekPos = StarrySky.with().getPlayingPosition() + 15000
            val duration = StarrySky.with().getDuration()
            if (seekPos >= duration) {
                finishTrack()
                return
            }
            BackAlbumUtils.syncUploads()
            seekTo(seekPos)
        } else {
            var seekPos: Long = StarrySky.with().getPlayingPosition() - 15000
            if (seekPos <= 0) seekPos = 0
            BackAlbumUtils.syncUploads()
            seekTo(seekPos)
        }
    }

    /**
     * A paused player is resumed first, so a seek always leaves it playing.
     */
    private fun seekTo(pos: Long) {
        if (StarrySky.with().isPaused()) {
            StarrySky.with().restoreMusic()
        }
        StarrySky.with().seekTo(pos)
        //更新进度给song
        StarrySky.with().getNowPlayingSongInfo()?.let {
            // The position is stored in whole seconds on the player's current SongInfo, so 95500
            // ms becomes 95. This is the same field the PLAYING handler reads as a resume point.
            it.progress = (pos / 1000).toInt()
        }
        Logger.d("BackPlayTag", "移动当前进度到：${(pos / 1000).toInt()}")
    }

    /**
     * Guards the one-time resume seek in the PLAYING handler.
     */
    private var firstPlay = true

    /**
     * 加载广告
     *
     */
    private fun showAd(adcallback: () -> Unit = {}) {
        // Requests the "in_unlock_video" placement into clRootAd. The callback is wrapped in
        // AdRewardListener, so it runs when the ad is clicked, and closing the ad raises the
        // stored ad count.
        AdManager.requestAdWithRequestCallback(
            this, "in_unlock_video",  mDatabinding.clRootAd,
            AdRewardListener(adcallback),
            object : AdManager.AdRequestCallback() {})
    }

    /**
     * Plays play-list entry currentIndex, checked in this order: VIP users, online users with
     * member 2 and free tracks play at once. For a locked track, a missing config or unlock_free
     * returns without playing anything. Fewer stored ads than unlock_free.server shows an ad.
     * Otherwise, inside the unlock_time window with fewer dialogs than unlock_ball, a VIP dialog
     * is offered, and in any other case an ad is shown.
     */
    private fun playMusic() {
        val songs: List<SongInfo> = StarrySky.with().getPlayList()
        // Throws if currentIndex is outside the play list; playNextChapter checks the upper bound
        // before calling here.
        val song = songs[currentIndex]
        if (Constants.session.isVip()) {
            StarrySky.with().playMusicById(song.songId)
            return
        }
        val userInfo =
            UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
        if (null != userInfo && userInfo.member == 2) {
            StarrySky.with().playMusicById(song.songId)
            return
        }
        //非免费
        if (song.isFree == 0) {
            // This branch handles tracks whose isFree is 0. The count is only raised by
            // AdRewardListener.onAdClose.
            val adCount    = Kue.kue.myKuePrefs.getInt("ad_show_count",0)
           val config =   QmctDbWorkHelper.config
            if (null  == config) return
            val ball = config.unlock_free
            if (null  == ball) return
            // For example, with server at 3 and 2 ads counted, an ad is shown. Once the count
            // reaches 3, the time window below decides.
            if(ball.server > adCount){
                // The ad callback marks this entry and the next three as free in the play list,
                // and flags the matching chapters with is_advertising before persisting them.
                // Indices past the play list are skipped: with index 8 in a list of 10, only 8 and
                // 9 unlock. chapterList must reach every such index, or chapterList[index] throws.
                showAd{
                    //广告顺带解锁接下来四章
                    for (i in currentIndex until currentIndex + 4) {
                        var index = i
                        if (index < StarrySky.with().getPlayList().size) {
                            StarrySky.with().getPlayList()[index].isFree = 1
                            val chapterData: ChapterListData = chapterList[index]
                            chapterData.is_advertising = 1
                            viewModel.addChapterData(chapterData)
                        }
                    }
                    Logger.d("GlobalMusicListenerTag", "广告回调 播放song：$song")
                    // Plays the song captured before the ad, not whatever is current when the
                    // callback runs.
                    StarrySky.with().playMusicById(song.songId)
                }
                return
            }
            // The setting is in minutes, so 30 becomes 1800000 ms.
            val timer = ball.unlock_time * 60*1000L   // 按分钟转化为毫秒
            // With no stored boll_time, the default is now, so the elapsed time is about zero and
            // the window counts as open whenever unlock_time is positive.
            if(System.currentTimeMillis() - Kue.kue.myKuePrefs.getLong("boll_time", System.currentTimeMillis()) < timer){
                val ballCount    = Kue.kue.myKuePrefs.getInt("boll_count", 0)
                // The dialog is offered while fewer than unlock_ball dialogs have been shown.
                // Every display resets boll_time and adds one to boll_count, then returns without
                // playing, so playback waits for the user's choice.
                if (ball.unlock_ball > ballCount){
                    childFragmentManager?.let {
                        vipDialog = VipDialog.newInstance().apply {
                            withSourceCode(6)
                            withTitleResId(R.string.no_ad)
                            withMsgResId(R.string.no_ad_hint)
                            withButtonResId(R.string.renew_rightnow)
                            withSeeAdMode(R.string.see_continue)
                            // Opening goes to the VIP page with comefrom 6. Continuing runs the
                            // same ad-and-unlock flow as the other branches.
                            withOpenCall {
                                this@PlayActivity.router.navigate(
                                    "/module_walk/vip",
                                    mapOf("__url__" to H5Urls.getVipUrl(),"comefrom" to 6)
                                )
                            }
                            withContinueCall {
                                showAd {
                                    //广告顺带解锁接下来四章
                                    for (i in currentIndex until currentIndex + 4) {
                                        var index = i
                                        if (index < StarrySky.with().getPlayList().size) {
                                            StarrySky.with().getPlayList()[index].isFree = 1
                                            val chapterData: ChapterListData = chapterList[index]
                                            chapterData.is_advertising = 1
                                            viewModel.addChapterData(chapterData)
                                        }
                                    }
                                    Logger.d("GlobalMusicListenerTag", "广告回调 播放song：$song")
                                    StarrySky.with().playMusicById(song.songId)
                                }
                            }
                        }
                        vipDialog?.showDialog(it, "VipDialog")
                        // Resetting boll_time on every display measures the window from the latest
                        // dialog, not the first.
                        Kue.kue.myKuePrefs.edit { putLong("boll_time", System.currentTimeMillis()) }
                        Kue.kue.myKuePrefs.edit {
                            putInt("boll_count", Kue.kue.myKuePrefs.getInt("boll_count", 0) + 1)
                        }
                    }
                    return
                }
            }
            // This fallback is reached once the dialog quota or the time window is used up.
            showAd{
                //广告顺带解锁接下来四章
                for (i in currentIndex until currentIndex + 4) {
                    var index = i
                    if (index < StarrySky.with().getPlayList().size) {
                        StarrySky.with().getPlayList()[index].isFree = 1
                        val chapterData: ChapterListData = chapterList[index]
                        chapterData.is_advertising = 1
                        viewModel.addChapterData(chapterData)
                    }
                }
                Logger.d("GlobalMusicListenerTag", "广告回调 播放song：$song")
                StarrySky.with().playMusicById(song.songId)
            }
        } else {
            // isFree is non-zero, so the song plays without any checks.
            Logger.d("GlobalMusicListenerTag", "免费直接播放 播放song：$song")
            StarrySky.with().playMusicById(song.songId)
        }

    }

    /**
     * Shown only when show equals 1, with promoteText rendered from HTML; any other value hides
     * the title.
     */
    private fun bindTopTitle() {
        Logger.d("XmlyConfig", "getXmlyConfigData")
        if (XmlyConfigLiveData.show == 1) {
            mDatabinding.tvTopTitle.visible()
            mDatabinding.tvTopTitle.text = XmlyConfigLiveData.promoteText?.fromHtml()
        } else {
            mDatabinding.tvTopTitle.gone()
        }
    }

    /**
     * Registers the three ViewModel observers. They must be in place before loadAllChapters
     * results are used by playMusic and the unlock loop.
     */
    private fun observeViewModel() {
        viewModel.chapterPosition.observe(this, Observer {
            when (it) {
                PlayActivity.DEFAULT_MODE -> {
                    updateSkipButtons()
                }

                PlayActivity.ALT_MODE -> {
                    playMusic()
                }
            }
        })
        // A null emission is ignored. Non-null lists are appended, so repeated loads add to the
        // existing entries.
        viewModel.chapterList.observe(this, Observer {
            if (it != null) {
                chapterList.addAll(it)
            }
        })
        // Result codes: 1 marks the album collected, reports it and persists it. 4 toasts a
        // full-collection message. 2 and 3 show VIP dialogs with source codes 4 and 5. 5 marks the
        // album uncollected and persists it.
        viewModel.collectResult.observe(this, Observer {
            if (null != it) {
                when (it) {
                    1 -> {
                        collectState = 1
                        BDReportHelper.reportBigDataTag("co", songInfo.artistId.toString())
                        updateCollectRecord()
                    }
                    4 -> {
                        toast(R.string.collect_full)
                    }

                    2 -> {
                        // Codes 2 and 3 show their dialog on fragmentManager, whereas playMusic
                        // uses childFragmentManager.
                        fragmentManager?.let {
                            vipDialog = VipDialog.newInstance().apply {
                                withSourceCode(4)
                                withTitleResId(R.string.vip_open)
                                withMsgResId(R.string.vip_msg)
                                withButtonResId(R.string.open_rightnow)
                                withOpenCall {
                                    this@PlayActivity.router.navigate(
                                        "/module_walk/vip",
                                        mapOf("__url__" to H5Urls.getVipUrl(),"comefrom" to 4)
                                    )
                                }
                            }
                            vipDialog?.showDialog(it, "VipDialog")
                        }
                    }

                    3 -> {
                        fragmentManager?.let {
                            vipDialog = VipDialog.newInstance().apply {
                                withSourceCode(5)
                                withTitleResId(R.string.vip_end)
                                withMsgResId(R.string.vip_renew_msg)
                                withButtonResId(R.string.renew_rightnow)
                                withOpenCall {
                                    this@PlayActivity.router.navigate(
                                        "/module_walk/vip",
                                        mapOf("__url__" to H5Urls.getVipUrl(),"comefrom" to 5)
                                    )
                                }
                            }
                            vipDialog?.showDialog(it, "VipDialog")
                        }
                    }
                    //取消收藏
                    5 -> {
                        collectState = 0
                        updateCollectRecord()
                    }
                }
                // Posted after every non-null code, including codes that change nothing locally.
                LiveEventBus.get("update_collect", Boolean::class.java).post(true)
            }
        })
    }

    /**
     * Counts down adDelayMillis on the close label: 2900 ms left shows "2". At zero the number
     * gives way to the close icon. The hide-on-tap listener is only attached in onFinish, so
     * earlier taps do nothing here.
     */
    private fun startCloseCountdown() {
        countDownTimer = object : CountDownTimer(adDelayMillis, 1000) {
            override fun onFinish() {
                timber.log.Timber.tag("GlobalMusicListenerTag").d("倒计时 onFinish")
                mDatabinding.tvAdClose.setOnClickListener {
                    mDatabinding.adPlayListener.gone()
                    mDatabinding.tvAdClose.gone()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, so the last second shows 0 and swaps in
                // the icon.
                val second = (millisUntilFinished / 1000).toInt()
                if (second != 0) {
                    mDatabinding.tvAdClose.text = second.toString()
                } else {
                    mDatabinding.tvAdClose.text = ""
                    mDatabinding.tvAdClose.setBackgroundResource(R.drawable.ic_close_ad2)
                    timber.log.Timber.tag("GlobalMusicListenerTag").d("倒计时$second")
                }
            }
        }.start()
    }

    /**
     * The button's initial state comes from the stored record flag for this album, not from
     * collectState.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshCollectState() {
        updateCollectButton(QmctDbWorkHelper.hasRecordFlag(songInfo.artistId))
    }

    /**
     * Both the selected state and the label follow the single flag, so they never disagree.
     */
    @SuppressLint("SetTextI18n")
    private fun updateCollectButton(isCollected: Boolean) {
        mDatabinding.tvCollect.isSelected = isCollected
        mDatabinding.tvCollect.text = if (isCollected) "已收藏" else "收藏"
    }

    /**
     * The same cover is loaded twice: plain into the icon, and blurred with radius 25 and sampling
     * 3 into the background, which falls back to the default drawable. tvIcon shows for VIP users
     * or when the config has is_reveal set to 1.
     */
    private fun loadCover() {
        mDatabinding.ivMusicIcon.load(songInfo.songCover)
        Glide.with(this)
            .load(songInfo.songCover)
            .apply(
                RequestOptions.bitmapTransform(BlurTransformation(25, 3)).placeholder(
                    R.drawable.default_listener_play_bg
                ).error(R.drawable.default_listener_play_bg)
            )
            .into(mDatabinding.playMainBg)
        if (Constants.session.isVip() || QmctDbWorkHelper.config?.is_reveal == 1) {
            mDatabinding.tvIcon.visible()
        } else {
            mDatabinding.tvIcon.gone()
        }
    }

    /**
     * Syncs collectState into the stored record, then refreshes the button and posts
     * "update_collect".
     */
    private fun updateCollectRecord() {
        val collectHelper: QmctDbWorkHelper = QmctDbWorkHelper
        // An existing record gets the new flag and a fresh createtime; without a record, a new one
        // is inserted.
        if (collectHelper.isAlbumCollected(songInfo.artistId)) {
            var collectRecordEntity: CollectPlayRecord? =
                collectHelper.getRecord(songInfo.artistId)
            if (collectRecordEntity != null) {
                collectRecordEntity.isCollect = collectState
                collectRecordEntity.createtime = (System.currentTimeMillis())
                collectHelper.updateRecord(collectRecordEntity)
            }
        } else {
            // The new record is created with isCollect set to 1, whatever collectState holds.
            collectHelper.insertRecord(
                CollectPlayRecord(
                    songInfo.artistId,
                    uid = Constants.session.getUserId(),
                    createtime = System.currentTimeMillis(),
                    cover_url = songInfo.songCover,
                    track_title = songInfo.songName,
                    isCollect = 1
                )
            )
        }
        // The button follows collectState, not the value written to the record.
        updateCollectButton(collectState == 1)
        LiveEventBus.get("update_collect", Boolean::class.java).post(true)
    }

    /**
     * If currentIndex is within the play list, the chapter plays now. Otherwise chapters are
     * reloaded in ALT_MODE, and the chapterPosition observer calls playMusic when ALT_MODE
     * arrives.
     */
    private fun playNextChapter() {
        if (currentIndex < StarrySky.with().getPlayList().size) {
            playMusic()
        } else {
            viewModel.loadAllChapters(songInfo.artistId, songInfo.xmlyArtistId, ALT_MODE)
        }
    }

    /**
     * Mirrors the player's own skip availability onto the buttons.
     */
    private fun updateSkipButtons() {
        mDatabinding.ivPlayPrevious.isEnabled = StarrySky.with().isSkipToPreviousEnabled()
        mDatabinding.ivPlayNext.isEnabled = StarrySky.with().isSkipToNextEnabled()
    }

    /**
     * A null song leaves the previous title in place.
     */
    private fun updateTitle(currSong: SongInfo?) {
        if (currSong != null) {
            mDatabinding.tvPlayTitle.text = currSong.songName
        }
    }

    /**
     * This is the only place mDatabinding is assigned, using the activity_play layout without
     * attaching it to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDatabinding = DataBindingUtil.inflate(inflater, R.layout.activity_play, container, false)
        return mDatabinding.root
    }

    //Fragment 是否隐藏状态
    override fun onHidden() {
        // While the fragment is hidden, an added VIP dialog's window is hidden instead of
        // dismissed, so onVisible can show it again.
        super.onHidden()
        Logger.withTag("Tag270").info("onHidden")
       if  (vipDialog?.isAdded == true){
           vipDialog?.currentDialog()?.hide()
       }
    }

    // Fragment 是否显示状态
    override fun onVisible() {
        // Restores the dialog window that onHidden hid, but only if the dialog is still added.
        super.onVisible()
        Logger.withTag("Tag270").info("onVisible")
        if  (vipDialog?.isAdded == true){
            vipDialog?.currentDialog()?.show()
        }
    }
}
