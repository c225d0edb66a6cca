/*
 * Renders the user's profile page (avatar, login button, VIP badge, invite code, coin and cash
 * balances) and routes taps on these views to other screens. Setup runs once, on first visibility.
 * It loads the user into an activity-scoped view model, subscribes to the event buses and
 * LiveData, builds the menu list, wires the click listeners and sets the gold group by VIP status.
 * Each later visibility refreshes the coin balance and reports a page event. It tries the ad only
 * on the first two visibilities, and uploads records while a play-record change is flagged. User
 * details are read from the local database on an IO thread and applied on the main thread.
 */
package com.ixvatia.module.mine.component

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.model.MineListEntity
import com.ixvatia.module.mine.viewmodel.UserInfoViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.base.ext.load
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import com.zm.datareport.BDReportHelper
import com.zm.lib_ad.AdManager
import component.XYScrollView
import configs.Constants
import configs.loadHeadImage
import app.util2.dpToPx
import app.util3.Logger
import app.util3.Logger as LogHelper
import app.fragment.router.FragmentRouter
import app.mine.mapper.buildDefaultMenu
import app.event.ActivityResultBus
import app.auth.H5Urls
import dao.UserDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.CoinInfoLiveData
import app.events.BooleanEventBus
import app.events.IntEventBus
import app.events.UserInfoLiveData
import java.util.ArrayList
import kotlin.math.abs

/**
 * Module Mine - 个人中心
 */
@Route(path = "/module_mine/index")
class MineFragment : BaseFragment() {

    /**
     * The provider is keyed on BaseActivity.activity rather than the fragment, so this instance is
     * shared with any other caller that asks that activity for UserInfoViewModel. The lazy block
     * first runs inside onFragmentFirstVisible.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(BaseActivity.activity).get(UserInfoViewModel::class.java)
    }

    /**
     * Capped at 2 by onVisible, so showMineAd is attempted at most twice per fragment instance.
     * Visibility 1 sets it to 1 and tries the ad, visibility 2 sets it to 2 and tries, and
     * visibility 3 skips the ad.
     */
    private var visibleCount = 0

    /**
     * Replaced wholesale by loadMineList during first-visible setup.
     */
    var mineList = ArrayList<MineListEntity>()
    /**
     * Converted to pixels once, at construction, and passed as the size to loadHeadImage on both
     * avatar paths.
     */
    private val avatarSize: Float = 45F.dpToPx()

    /**
     * Only ever set to true, by the sticky play_record_change event. Once true, every later
     * onVisible calls uploadRecord.
     */
    private var playRecordChanged: Boolean = false

    private val getViewModel: UserInfoViewModel
        get() = viewModelLazy

    // ========== 生命周期 ==========

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Every step below uses requireView, which throws if the view has not been created yet.
        getViewModel.initUser()
        observeLiveData()
        loadMineList()
        bindClickListeners()
        updateGoldGroup()
        // Activity 结果
        ActivityResultBus.observe(this) { result ->
            if (result?.resultCode == Activity.RESULT_OK && result.requestCode == 100) {
                getViewModel.initUser()
            }
        }
        // 播放记录变化
        LiveEventBus.get("play_record_change", Boolean::class.java).observeSticky(this) {
            // A false value leaves the flag unchanged, so it cannot be cleared here.
            if (it) {
                playRecordChanged = it
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume, so the analytics page span matches the resumed
        // period.
        MobclickAgent.onPageEnd(MineFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(MineFragment::class.java.simpleName)
    }

    override fun onVisible() {
        super.onVisible()
        // The refreshed values arrive through the CoinInfoLiveData observer set up in
        // observeLiveData.
        CoinInfoLiveData.refresh()
        BDReportHelper.reportMinePage("wd_s")
        if(visibleCount < 2){
            visibleCount++
            LogHelper.instance.tag("MineOnVisibleTest").debug("shoucount=$visibleCount")
            showMineAd()
        }
        // Because playRecordChanged is never reset, the upload repeats on every visibility after
        // the first change.
        if(playRecordChanged){
            getViewModel.uploadRecord()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showMineAd() {

        // VIP users never get the ad, but onVisible has already counted the attempt.
        if (Constants.store.isVip()) return

        // 距上次记录时间不足 1 秒时不展示
        val currentClickTime = System.currentTimeMillis()
        // The timestamp is shared with FragmentRouter navigation, and abs also covers a clock set
        // backwards. If the last stamp was 400 ms ago the ad is skipped and the stamp is kept;
        // otherwise the stamp is renewed before the request.
        if (abs(currentClickTime - FragmentRouter.lastNavigateTime) < 1000) return
        FragmentRouter.lastNavigateTime = System.currentTimeMillis()
        val frameAd = requireView().findViewById<FrameLayout>(R.id.frame_ad)
        AdManager.requestAdInto(this@MineFragment, "in_mine_dialog",frameAd)
    }

    private fun updateGoldGroup() {
        val groupGold = requireView().findViewById<Group>(R.id.groupGold)
        // VIP status is read only once, at first visibility; later status changes do not re-run
        // this.
        if (Constants.store.isVip()){
            groupGold.gone()
        }else{
            groupGold.visible()
        }
    }

    // ========== 数据加载 ==========

    private fun loadMineList() {
        mineList = buildDefaultMenu()
    }

    // ========== LiveData 观察 ==========

    private fun observeLiveData() {
        IntEventBus.observe(this) {
            renewUserUI()
        }

        UserInfoLiveData.observe(this) {
            // Updates that arrive while the fragment is not resumed are dropped, not queued. In
            // that case the avatar is still set by renewUserUI.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) return@observe
            // Only a response with errorCode 0 changes the avatar.
            if (it.errorCode == 0) {
                val imgView = requireView().findViewById<ImageView>(R.id.image_head_image)
                imgView.loadHeadImage(it.head_img, null, null, avatarSize)
                imgView.invalidate()
            }
        }

        CoinInfoLiveData.observe(this) {
            LogHelper.instance.tag("Tag260").log("coin it=$it")
            // A null coin value leaves both balance texts unchanged.
            it?.let {
                val txtCurrentCoin = requireView().findViewById<TextView>(R.id.txt_current_coin)
                txtCurrentCoin.text = it.coin.toString()
                val txtCurrentMoney = requireView().findViewById<TextView>(R.id.txt_current_money)
                txtCurrentMoney.text = it.money.toString()
            }
        }

        // Any posted Boolean, true or false, triggers a coin refresh. The observer is a singleton
        // object and holds no reference to the fragment.
        BooleanEventBus.observe(this, CoinRefreshObserver)

        // Draws the current user straight away instead of waiting for the first IntEventBus post.
        renewUserUI()
    }

    // ========== 点击事件 ==========

    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener {
            // 登录
            router.navigate("/module_mine/login")
        }

        requireView().findViewById<TextView>(R.id.txt_current_coin).setOnClickListener {
            // 当前金币
            router.navigate("/module_task/page", mapOf("url" to H5Urls.getReflectUrl()))
        }

        requireView().findViewById<TextView>(R.id.txt_current_coin_detail).setOnClickListener {
            // 当前金币详情
            router.navigate("/module_task/page", mapOf("url" to H5Urls.getReflectUrl()))
        }

        requireView().findViewById<TextView>(R.id.txt_current_money).setOnClickListener {
            // 当前现金提现
            router.navigate("/module_task/page", mapOf("url" to H5Urls.getExtractUrl()))
            BDReportHelper.reportMinePage("wa_c")
        }

        requireView().findViewById<TextView>(R.id.txt_current_money_detail).setOnClickListener {
            //金额详情
            router.navigate("/module_task/page", mapOf("url" to H5Urls.getExtractUrl()))
            BDReportHelper.reportMinePage("wa_c")
        }

        requireView().findViewById<TextView>(R.id.txt_current_money_tip).setOnClickListener {
            router.navigate("/module_task/page", mapOf("url" to H5Urls.getExtractUrl()))
            BDReportHelper.reportMinePage("wa_c")
        }

        requireView().findViewById<ImageView>(R.id.image_head_image).setOnClickListener {
            // 头像
            if (Constants.store.isGuest()) {
                router.navigate("/module_mine/login")
            } else {
                router.navigate("/module_mine/mycenter")
            }
        }

        requireView().findViewById<TextView>(R.id.btn_copy).setOnClickListener {
            // 复制
            val cm = BaseActivity.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label and the copied text both come from the store; the copied text is the same
            // invite code shown by updateInviteCode.
            cm.setPrimaryClip(ClipData.newPlainText(Constants.store.clipLabel, Constants.store.inviteCode))
            toast("复制成功")
        }

        requireView().findViewById<XYScrollView>(R.id.scrollView).setOnClickXYListenr(MineXYClickListener())

        // 设置
        requireView().findViewById<ImageView>(R.id.mine_msg).setOnClickListener {
            router.navigate("/module_mine/setting")
        }
        // As with the gold group, the VIP entry is shown or hidden only once, when the listeners
        // are bound.
        if (Constants.store.isVip()) {
            requireView().findViewById<ConstraintLayout>(R.id.clVip).gone()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clVip).apply {
                visible()
                setOnClickListener {
                    router.navigate("/module_walk/vip",
                        mapOf("__url__" to H5Urls.getVipUrl(), "comefrom" to 1))
                }
            }
        }
        // 在线客服
        if (Constants.store.channel.contains("qsct", true)) {
            // Channels whose name contains "qsct", ignoring case, get no customer-service entry.
            requireView().findViewById<ImageView>(R.id.mine_customerService).gone()
        } else {
            requireView().findViewById<ImageView>(R.id.mine_customerService).apply {
                visible()
                setOnClickListener {
                    router.navigate("/module_task/page",
                        mapOf("url" to H5Urls.getOnlineFeedbackUrl()))
                }
            }
        }
        // 记录
        requireView().findViewById<TextView>(R.id.record).setOnClickListener {
            router.navigate("/module_walk/record")
        }
        // 收藏
        requireView().findViewById<TextView>(R.id.collect).setOnClickListener {
            router.navigate("/module_walk/collect", mapOf("showBackButton" to true))
        }
    }

    private fun updateInviteCode() {
        val store = Constants.store
        // Guests get an empty code text. The copy button becomes INVISIBLE rather than gone, so it
        // keeps its layout space.
        if (!store.isGuest()) {
            Logger.tag("INVITE_CODE_BTT").debug("INVITE_CODE : ${store.inviteCode}")
            // Safe calls are used because this runs from the renewUserUI coroutine, which may
            // resume after the view is gone.
            view?.findViewById<TextView>(R.id.invitation_code)?.apply {
                text = "邀请码：${store.inviteCode}"
            }
            view?.findViewById<TextView>(R.id.btn_copy)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<TextView>(R.id.invitation_code)?.apply {
                text = ""
            }
            view?.findViewById<TextView>(R.id.btn_copy)?.apply {
                visibility = View.INVISIBLE
            }
        }
    }


    // ========== UI 数据更新 ==========

    private fun renewUserUI() {
        // The coroutine is bound to the fragment's lifecycle rather than the view's, so every view
        // lookup below uses view? and becomes a no-op once the view is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val entity = withContext(Dispatchers.IO) {
                UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
            }
            // If there is no online user, nothing on the page changes, including the invite code.
            entity?.apply {
                // Avatar choice: a non-empty head_img is loaded; otherwise store gender 1 gets the
                // male default and any other value gets the female one.
                if (!head_img.isNullOrEmpty()) {
                    val imgView = view?.findViewById<ImageView>(R.id.image_head_image)
                    imgView?.loadHeadImage(head_img, null, null, avatarSize)
                } else if (Constants.store.gender == 1) {
                    view?.findViewById<ImageView>(R.id.image_head_image)?.load(R.drawable.img_head_man)
                } else {
                    view?.findViewById<ImageView>(R.id.image_head_image)?.load(R.drawable.img_head_woman)
                }
                // A member value other than 0, 1 or 2 leaves the login button and VIP badge as
                // they were. Only the VIP case sets the expiry text.
                when (entity.member) {
                    0 -> {
                        // 游客
                        view?.findViewById<TextView>(R.id.btn_login)?.visible()
                        view?.findViewById<ImageView>(R.id.ivVip)?.gone()
                    }
                    1 -> {
                        // 普通用户
                        view?.findViewById<TextView>(R.id.btn_login)?.gone()
                        view?.findViewById<ImageView>(R.id.ivVip)?.gone()
                    }
                    2 -> {
                        // VIP
                        view?.findViewById<TextView>(R.id.btn_login)?.gone()
                        view?.findViewById<ImageView>(R.id.ivVip)?.visible()
                        view?.findViewById<TextView>(R.id.tvVipTime)?.apply {
                            text = vip_expiration_time
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.txt_username)?.text = entity.user_name
                // 更新邀请码
                updateInviteCode()
            }
        }
    }

    object CoinRefreshObserver : Observer<Boolean> {
        /**
         * The posted value is ignored; every change simply re-requests the coin info.
         */
        override fun onChanged(t: Boolean) {
            CoinInfoLiveData.refresh()
        }
    }
}
