/*
 * Drives a shared music player from a home page and rotates through a small set of quotes. Views
 * are looked up once, when the page first becomes visible. After that, progress callbacks push
 * position and duration into the seek bar and time labels. Observed player events switch the play
 * icon and enable or disable the previous and next buttons. Dragging the seek bar feeds back into
 * the player through seekTo, and the remaining buttons route to other pages.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.util3.Logger
import app.playlist.SongRepository
import app.lifecycle.tracker.PlayerManager
import app.lifecycle.tracker.ProgressListener
import app.lifecycle.tracker.event.PlayerEvent
import app.lifecycle.tracker.time.TimeFormatter
import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.peaswalk.R
import com.zm.base.BaseFragment

@Route(path = "/module_flavor/home")
class XyHomeFragment : BaseFragment() {
    /**
     * The previous and next buttons are kept as fields, unlike the play button, because
     * updateButtons reaches them outside the setup method.
     */
    private var previousButton: AppCompatImageView? = null

    private var nextButton: AppCompatImageView? = null

    /**
     * The bar's max follows the current track's duration and its progress follows the position,
     * both in the units the player reports.
     */
    private var progressSeekBar: SeekBar? = null

    private var currentTimeView: AppCompatTextView? = null

    private var totalTimeView: AppCompatTextView? = null

    /**
     * The position comes straight from the seek bar progress, so it is in the same units as the
     * currPos values that set that progress. For example, releasing at progress 30000 on a bar
     * with max 180000 pauses a playing track and then seeks to 30000.
     */
    private fun seekTo(position: Long) {
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause()
        }

        // 实现播放进度条进度跳转
        PlayerManager.getInstance().seek(position)
    }

    /**
     * Each skip button is enabled only when the player reports a track in that direction; this
     * runs on PLAYING and ERROR events.
     */
    private fun updateButtons() {
        previousButton?.isEnabled = PlayerManager.getInstance().hasPrevious()
        nextButton?.isEnabled = PlayerManager.getInstance().hasNext()
    }

    /**
     * Each back stack change registers another progress listener with the same body as the one set
     * up on first visibility.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        Logger.d("OnBackStackChangedTag", "onBackStackChanged")

        PlayerManager.getInstance().addProgressListener(object : ProgressListener {
            override fun onProgress(currPos: Long, duration: Long) {
                if (progressSeekBar != null) {
                    // The max is reset only when the duration differs, so a steady track only
                    // updates progress; the duration is narrowed to Int for the bar.
                    if (progressSeekBar!!.getMax().toLong() != duration) {
                        progressSeekBar!!.setMax(duration.toInt())
                    }
                    progressSeekBar!!.setProgress(currPos.toInt())
                }
                if (currentTimeView != null) {
                    currentTimeView!!.text = TimeFormatter.format(currPos)
                }
                if (totalTimeView != null) {
                    totalTimeView!!.text = TimeFormatter.format(duration)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.xy_fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player keeps its one progress listener; this page's is let go with its views.
        PlayerManager.getInstance().addProgressListener(object : ProgressListener {
            override fun onProgress(currPos: Long, duration: Long) {}
        })
    }

    /**
     * Index into quotes, authors and titles, which are parallel lists of five entries, so one
     * index picks a quote, its author and its title together.
     */
    var currentIndex = 0
    var quotes: MutableList<String> = mutableListOf(
        "你拥有青春的时候，就要感受它。不要虚掷你的黄金时代，不要去倾听枯燥乏味的东西，不要设法挽留无望的失败，不要把你的生命献给无知、平庸和低俗。这些都是我们时代病态的目标，虚假的理想。活着！把你宝贵的内在生命活出来。什么都别错过。",
        "大部分人在二三十岁上就死去了，因为过了这个年龄，他们只是自己的影子，此后的余生则是在模仿自己中度过，日复一日，更机械，更装腔作势地重复他们在有生之年的所作所为，所思所想，所爱所恨。",
        "最富有的时候，你的生活也是最贫穷的。吹毛求疵的人即便在天堂也能挑出瑕疵。一个安心的人在哪都可以过自得其乐的生活，抱着振奋乐观的思想，如同居住在皇宫一般。犯不着千辛万苦求新，无论衣服还是朋友。把旧的翻新，回到它们中去。万事万物没有变，是我们在变。",
        "真正的朋友，在你获得成功的时候，为你高兴，而不捧场。在你遇到不幸或悲伤的时候，会给你及时的支持和鼓励。在你有缺点可能犯错误的时候，会给你正确的批评和帮助。我们应该这样要求自己的朋友，这样的友谊才是真正可贵的。",
        "如果一生中能读到一本好书，在阅读中又感到乐趣，这种乐趣又把我们引深到思考中去，在思辨中再得到更大的乐趣，这才是一本好书应有的价值，也是它真正存在的意义。",
    )

    var authors: MutableList<String> = mutableListOf(
        "——王尔德",
        "——罗曼罗兰",
        "——梭罗",
        "——高尔基",
        "——罗素",
    )

    var titles: MutableList<String> = mutableListOf(
        "万象",
        "人生",
        "乐观",
        "朋友",
        "阅读",
    )


    /**
     * Every view lookup and player hookup happens here, so the view fields above stay null until
     * the page is first shown.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        progressSeekBar = view?.findViewById(R.id.jy_seek_music)
        currentTimeView = view?.findViewById(R.id.tv_currenttime)
        totalTimeView = view?.findViewById(R.id.tv_totaltime)
        val playButton: AppCompatImageView? = view?.findViewById(R.id.iv_jy_play)
        previousButton = view?.findViewById(R.id.iv_jy_last)
        nextButton = view?.findViewById(R.id.iv_jy_next)

        view?.findViewById<TextView>(R.id.iv_more_music)?.setOnClickListener {
            router.navigate("/module_flavor/music")
        }

        // Each of the three radio buttons opens its own page when tapped.
        view?.findViewById<RadioButton>(R.id.iv_rb1)?.setOnClickListener {
            router.navigate("/module_flavor/juzi")
        }
        view?.findViewById<RadioButton>(R.id.iv_rb2)?.setOnClickListener {
            router.navigate("/module_flavor/zhiyu")
        }
        view?.findViewById<RadioButton>(R.id.iv_rb3)?.setOnClickListener {
            router.navigate("/module_flavor/movie")
        }
        view?.findViewById<RadioGroup>(R.id.rg)?.setOnCheckedChangeListener { group, checkedId -> }

        // Advances to the next quote and wraps after the last one: from index 4 it becomes 5,
        // which is above 4, so it resets to 0 and the three labels show the first entry again.
        view?.findViewById<TextView>(R.id.next)?.setOnClickListener {
            currentIndex++
            if (currentIndex > 4) {
                currentIndex = 0
            }
            view?.findViewById<TextView>(com.lihang.R.id.content)?.text =
                quotes[currentIndex]
            view?.findViewById<TextView>(R.id.author)?.text =
                authors[currentIndex]
            view?.findViewById<TextView>(com.lihang.R.id.title)?.text =
                titles[currentIndex]
        }

        // Loads the repository's songs as the playlist, starting at the first entry, and sets the
        // progress update interval to 100 before any listeners are attached.
        PlayerManager.getInstance().setPlaylist(SongRepository.songs, 0)
        PlayerManager.getInstance().setUpdateInterval(100, true)

        // 点击播放或暂停按钮时，切换播放状态
        playButton?.setOnClickListener(PlayPauseClickListener)

        // 点击播放上一首按钮时，切换歌曲
        previousButton?.setOnClickListener(PreviousClickListener)

        // 点击播放下一首按钮时，切换歌曲
        nextButton?.setOnClickListener(NextClickListener)

        // Only the end of a drag seeks, so moving the thumb does not send a seek for every step.
        progressSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 拖动结束后跳转到进度条位置
                seekTo(seekBar.progress.toLong())
            }
        })

        // Fills the seek bar and time labels from each progress callback; any view that is still
        // null is skipped.
        PlayerManager.getInstance().addProgressListener(object : ProgressListener {
            override fun onProgress(currPos: Long, duration: Long) {
                if (progressSeekBar != null) {
                    if (progressSeekBar!!.getMax().toLong() != duration) {
                        progressSeekBar!!.setMax(duration.toInt())
                    }
                    progressSeekBar!!.setProgress(currPos.toInt())
                }
                if (currentTimeView != null) {
                    currentTimeView!!.text = TimeFormatter.format(currPos)
                }
                if (totalTimeView != null) {
                    totalTimeView!!.text = TimeFormatter.format(duration)
                }
            }
        })

        // IDEA and PAUSE show the play icon, and SWITCH does nothing. ERROR logs, resets the icon,
        // shows the message, refreshes the skip buttons and moves to the next song. PLAYING
        // refreshes the buttons and shows the pause icon. Other types are ignored.
        PlayerManager.getInstance().getPlayerEvents().observe(this, object : Observer<PlayerEvent?> {
            override fun onChanged(event: PlayerEvent?) {
                when (event!!.getType()) {
                    "IDEA", "PAUSE" -> playButton?.setImageResource(R.mipmap.xy_play)
                    "SWITCH" -> {
                    }

                    "ERROR" -> {
                        // 当播放失败，播放按钮切换为播放状态
                        Logger.d(
                            "GlobalMusicListenerTag",
                            "errorMsg=" + event.getMessage() + ",error songInfo=" + event.songInfo
                        )
                        playButton?.setImageResource(R.mipmap.xy_play)

                        // 提示用户播放失败
                        toast(event.getMessage())

                        // 播放错误,播放上一首,下一首按钮是否可点击
                        updateButtons()

                        // 当播放失败，播放下一首
                        PlayerManager.getInstance().next()
                    }

                    "PLAYING" -> {
                        // 播放上一首，下一首按钮是否可点击
                        updateButtons()

                        // 当播放时，播放按钮切换为暂停状态
                        playButton?.setImageResource(R.mipmap.xy_pause)
                    }
                }
            }
        })
    }

    /**
     * These click handlers hold no state and no reference to the fragment or its views; they act
     * only through PlayerManager.
     */
    private object PlayPauseClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Resumes only when the player reports paused; any other state, including playing,
            // leads to pause.
            if (PlayerManager.getInstance().isPaused()) {
                PlayerManager.getInstance().resume()
            } else {
                PlayerManager.getInstance().pause()
            }
        }
    }

    private object PreviousClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            PlayerManager.getInstance().previous()
        }
    }

    private object NextClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            PlayerManager.getInstance().next()
        }
    }
}
