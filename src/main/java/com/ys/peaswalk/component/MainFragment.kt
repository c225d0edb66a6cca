/*
 * Runs the app's home screen: a bottom navigation bar whose tabs come from viewModel.navTabs, each
 * backed by a child page that is added once and then shown or hidden in main_pager. A blank
 * placeholder is inserted at size / 2, so fragments holds only real pages while tabPaths is keyed
 * by menu position, and any position above centerIndex maps to page position - 1. Push links
 * arrive from the launch intent, from the sticky PUSHGO event (retried through handleMessage while
 * a splash screen is on top) and from SysNotifyReceiver on each resume. The "main" dialog pool and
 * player listener are registered on creation and removed in onDestroy.
 */
package com.ys.peaswalk.component

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.MyApplication
import app.SysNotifyReceiver
import broadcast.NotificationListenerReceiver
import app.auth.H5Urls
import app.auth.route
import callbacks.UpdateCaiGeListener
import callbacks.UpdateDataListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.PlaybackStage
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.tencent.bugly.beta.Beta
import com.ys.peaswalk.R
import com.ys.peaswalk.entity.NavTabEntity
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.base.util.DialogPool
import com.zm.lib_ad.AdManager
import com.zm.module.walk.ui.vip.VipFragment
import component.BackDialog
import component.OnlyCustomerRenderDialog
import configs.Constants
import configs.getSp
import helpers.QmctDbWorkHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ads.AdSlot
import app.event.ActivityResultBus
import app.event.BoolEventBus
import app.fragment.router.FragmentRouter as Router
import app.util3.DialogPoolManager
import com.zm.module.walk.operate.OperateManager
import app.util3.Logger
import lib.system.ui.helper.StatusBarHelper
import livedata.XmlyConfigLiveData
import repository.SysNotifyRepository
import app.auth.RouteConfig
import service.OnBottomNavigationSelected
import support.AppHelper
import app.util.DialogHelper
import utils.AdNormalDialogUtils
import utils.BackAlbumUtils
import utils.CommonUnitUtils
import utils.ReportUtils
import utils.webview.getQueryParam
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 主页面 Fragment
 * 负责底部导航、Tab Fragment管理、返回键处理、广告展示等
 */
@Route(path = "/app/index")
class MainFragment : BaseFragment(), Handler.Callback {

    // ========== 常量 ==========
    val tagName = "MainFragment"

    // 新人模式时间窗口（毫秒）
    val newcomerInterval = 7200000L

    // ========== 状态 ==========
    private var lastBackPressTime: Long = 0
    /**
     * Holds the view ad that showAd keeps for ad types 1 and 2, so onStop and onDestroyView can
     * destroy its view.
     */
    private var adViewManager: AdSlot? = null
    /**
     * Created once by showAgreementDialog and reused on later calls; markNewcomerDone dismisses
     * it.
     */
    private var agreementDialog: Dialog? = null
    private var agreementMsgView: AppCompatTextView? = null

    // Tab 相关状态
    private var currentIndex = -1
    /**
     * Tab pages in page order; the centre placeholder has no entry here, so four server tabs give
     * four pages for five menu positions.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Path of each tab keyed by menu position, with the centre placeholder stored as an empty
     * string; the VIP collect page at position 3 gets no entry.
     */
    private var tabPaths: MutableMap<Int, String> = mutableMapOf()
    /**
     * Menu position of the placeholder, recomputed as the server tab count / 2 on each navTabs
     * emission; four tabs give 2.
     */
    private var centerIndex = 2

    // ========== 标志位 ==========
    private var firstResume = true

    // ========== 路径与跳转 ==========
    var pendingPath = ""
    /**
     * Page index of the /module_task/game tab, set in setupBottomNavigation; the update_caige
     * event calls updateCaiGe on that page, and -1 means none was found.
     */
    var pendingTabIndex = -1

    // ========== 图标与导航 ==========
    private val navigationItemIds = listOf(
        R.id.navigation_0,
        R.id.navigation_1,
        R.id.navigation_2,
        R.id.navigation_3,
        R.id.navigation_4,
    )

    /**
     * Drawable for each known tab path; a path not listed keeps the menu's default icon.
     */
    private val skinIconMap = mapOf(
        "/module_stackroom/index" to R.drawable.skin_code_10000_src,
        "/module_walk/index" to R.drawable.skin_code_10001_src,
        "/module_task/index" to R.drawable.skin_code_10002_src,
        "/module_task/h5tab" to R.drawable.skin_code_10003_src,
        "/module_task/active" to R.drawable.skin_code_10004_src,
        "/module_mine/index" to R.drawable.skin_code_10005_src,
        "/module_task/game" to R.drawable.skin_code_10006_src,
    )

    // ========== QID 变更 ==========
    private var qidChanged: AtomicBoolean = AtomicBoolean(false)

    // ========== Activity 结果请求码 ==========
    private val activityResultRequestCode = 5

    // ========== 推送消息 Handler ==========
    private var handler = Handler(this)

    // ========== 权限 ==========
    private val requiredPermissions =
        arrayOf(Manifest.permission.READ_PHONE_STATE)
    /**
     * Filled by checkPermissions with the required permissions not yet granted, then passed to
     * requestPermissions.
     */
    var missingPermissions: MutableList<String> = mutableListOf()
    /**
     * Matched in onRequestPermissionsResult to pick out the result of the request made by
     * checkPermissions.
     */
    private val permissionRequestCode = 200

    /**
     * Scoped to the activity, so this MainViewModel instance is shared with other fragments of the
     * same activity.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up in onCreate, before any view exists; the observers registered there use the
        // fragment's lifecycle, not the view's.
        setupPushHandling()
        // the home's dialog queue: onDestroy removes it
        DialogPoolManager.getPool("main").start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        Beta.checkUpgrade(false, false)
        if (MyApplication.isTencentSdkAdInit()) {
            // The startup report and MyApplication.startUp run 3 seconds later, and only when the
            // Tencent ad SDK reports itself initialised.
            Handler().postDelayed(ReportStartupTask, 3000L)
        }
        LiveEventBus.get(
            "update_newcomer",
            Boolean::class.java
        )
            .post(true)
        activity?.let {
            // Passes activityResultRequestCode along; a result that later arrives on
            // ActivityResultBus with that same code refreshes the status bar.
            StatusBarHelper.setStatusBarLightMode(it, activityResultRequestCode)
        }
        // Sticky, so a qid change posted before this point is still delivered; the flag it sets is
        // consumed the next time the first tab is selected.
        LiveEventBus.get(
            "key_myapplication_qid_change",
            Boolean::class.java
        ).observeSticky(this) {
            Logger.tag("qidChange").i("MainFragment qid changed  OperateManager.loadConfig()")
            OperateManager.loadConfig()
            qidChanged.set(true)
        }

        // The navigation listener is attached inside the navTabs observer, only after the tabs
        // have been built.
        setupBottomNavigation()

        // Lets other screens trigger the same back-press flow as the system back key.
        LiveEventBus.get(
            "back_dialog",
            Boolean::class.java
        ).observe(this, Observer {
            handleBackPress()
        })
        // Only the game tab page gets this call, and only when it implements UpdateCaiGeListener.
        LiveEventBus.get(
            "update_caige",
            Boolean::class.java
        ).observe(this, Observer {
            if (pendingTabIndex != -1) {
                val fragment = fragments[pendingTabIndex]
                if (fragment is UpdateCaiGeListener) {
                    fragment.updateCaiGe()
                }
            }
        })

        // The floating button opens the current track, or rebuilds one from the play records when
        // the player list is empty.
        requireView().findViewById<ImageView>(R.id.fab).setOnClickListener {
            playCurrentMusicFromRecords()
        }

        observePlayerStage()

        ActivityResultBus.observe(this) { result ->
            Logger.log(
                "BatteryTag",
                "onActivityResult requestCode=${result.requestCode},resultCode=${result.resultCode}"
            )
            if (result.requestCode == activityResultRequestCode) {
                activity?.let {
                    StatusBarHelper.refreshStatusBar(it)
                }
            }
        }
        // Any BoolEventBus value refreshes the status bar, whatever its content.
        BoolEventBus.observe(this) {
            activity?.let {
                StatusBarHelper.refreshStatusBar(it)
            }
        }
        XmlyConfigLiveData.getXmlyConfig()
        // the unlock and record limits, and the browse-log batch size, from the server
        viewModel.loadQmctConfig()
        viewModel.loadUploadXmlyCount()
    }

    override fun onResume() {
        super.onResume()
        Logger.tag("Tag265").d("onResume")
        // Runs on every resume, not only the first, so a notification path stored while the app
        // was in the background is handled when it returns.
        scheduleRouterPush()
        if (!firstResume) {
            if (currentIndex >= 0) {
                val fragment = fragments[currentIndex]
            }
        }
        firstResume = false
    }

    override fun onPause() {
        super.onPause()
        if (currentIndex >= 0) {
            val fragment = fragments[currentIndex]
        }
        Logger.tag("Tag265").d("onPause")
    }

    override fun onVisible() {
        super.onVisible()
        Logger.tag("Tag270").d("onVisible")
    }

    override fun onHidden() {
        super.onHidden()
        Logger.tag("Tag270").d("onHidden")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwards the parent's hidden state to the visible tab page; currentIndex is -1 until a
        // tab has been selected, so nothing is forwarded before then.
        if (fragments.size > currentIndex && currentIndex != -1) {
            fragments[currentIndex].onHiddenChanged(hidden)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Only one permission is requested, so only the first result is checked; the
            // status-bar step runs only when it was granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StatusBarHelper.checkPermissionAndOperate()
            }
            // The newcomer step ends whether the permission was granted or refused, which restarts
            // the two-hour window that checkPermissions waits out.
            markNewcomerDone()
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases the view of the ad from showAd, if one was shown.
        adViewManager?.adView?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adViewManager?.adView?.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in onCreate and observePlayerStage, which use the same
        // "main" keys.
        DialogPoolManager.remove("main")
        StarrySky.with().removePlayerEventListener("main")
    }

    override fun onBackPressed(): Boolean {
        // handleBackPress returns true on every path, so the back press is always reported as
        // handled here.
        return handleBackPress()
    }

    // ==================== Handler.Callback ====================

    override fun handleMessage(msg: Message?): Boolean {
        // Each message carries the push URL as its obj; a missing or non-string obj becomes an
        // empty string.
        val pushUrl = msg?.obj as? String ?: ""
        val currentFragment = Router.getCurrentFragment()

        // While a splash screen is on top, the same URL is re-sent every second until the splash
        // is gone.
        if (currentFragment is SplashAdFragment || currentFragment is SplashFragment) {
            Logger.tag("MessageTag").d("SplashAdFragment")
            // 仍在闪屏阶段，延迟 1 秒后重试
            val delayMessage = handler.obtainMessage(666, pushUrl)
            handler.sendMessageDelayed(delayMessage, 1000L)
        } else {
            Logger.tag("MessageTag").d("pushJumpRouterByUrl")

            // Drops every other queued message on this handler, so pending retries do not route
            // the push a second time.
            handler.removeCallbacksAndMessages(null)

            // The value commercialization is not a route: it fetches the after-splash ad config,
            // whose result the observer in setupPushHandling turns into an ad.
            if (pushUrl == "commercialization") {
                showCommercialAd()
            } else {
                Router.getService<com.zm.base.router.KueRouterService>("/main/service").let {
                    (it as? OnBottomNavigationSelected)?.let {
                        route(it, pushUrl)
                    }
                }
            }

            // 清理通知标记
            activity?.intent?.removeExtra("push")
            // Resets the stored notification values once the push has been handled.
            Constants.setNotificationUrl("none")
            Constants.setNotificationKey("")
        }
        return true
    }

    // ==================== 功能方法 ====================

    /**
     * 根据路径切换到对应的底部 Tab
     */
    fun switchToPath(path: String) {
        // Before navTabs has emitted there are no tabs to switch to.
        if (fragments.isEmpty()) return

        GlobalScope.launch(Dispatchers.Main) {
            // Selecting the menu item fires navigationListener, which does the page switch; if
            // several positions share the path each is selected in turn and the last wins. The
            // centre entry holds an empty path, and the listener refuses its menu item.
            for ((key, value) in tabPaths) {
                if (value == path) {
                    // When another page is on top, pops back to the main route first so the tab
                    // becomes visible.
                    if (Router.getCurrentFragment() != this@MainFragment) {
                        Router.popBackTo(RouteConfig.mainRoute())
                    }
                    view?.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.apply {
                        selectedItemId = navigationItemIds[key]
                    }
                }
            }
        }
    }

    // ==================== 内部方法 ====================

    /**
     * 处理返回键
     */
    private fun handleBackPress(): Boolean {
        // A VIP page on top is simply popped, before any dialog or exit logic runs.
        if (Router.getTopBaseFragment() is VipFragment) {
            Router.popBackStack()
            return true
        }

        // Non-VIP users get the back dialog on every press while the stored cooldown time is not
        // in the future.
        if (!Constants.isVip() && isAdCooldownOver()) {
            showBackDialog()
            return true
        }

        val currentTime = System.currentTimeMillis()
        // A second press within 5 seconds leaves; e.g. presses at t and t+3000 ms leave, while a
        // press at t+6000 ms shows the toast again.
        if (currentTime - lastBackPressTime < 5000) {
            // When a playlist and a now-playing song exist, playback is recorded, stopped and
            // cleared before leaving.
            if (StarrySky.with().getPlayList().size > 0
                && StarrySky.with().getNowPlayingSongInfo() != null
                && StarrySky.with().getNowPlayingSongInfo() != null
            ) {
                BackAlbumUtils.addPlayAndUploadBack()
                StarrySky.with().stopMusic()
                StarrySky.with().clearPlayList()
            }
            super.onBackPressed()
            // Opens the launcher home screen after the base back handling.
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        } else {
            val toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.BOTTOM, 0, 300)
            toast.show()
            // Starts the 5-second window for the second press.
            lastBackPressTime = currentTime
        }
        return true
    }

    /**
     * 检查返回弹窗的冷却时间是否已过
     */
    private fun isAdCooldownOver(): Boolean {
        val spConfig = getSp(Kue.kue)
        // The key ends with Constants.getString(), so each such value has its own cooldown; with
        // nothing stored the default 0 makes the cooldown over at once.
        val cooldown = spConfig.getLong("onBackPress_" + Constants.getString(), 0L)
        val currentTime = System.currentTimeMillis()
        return currentTime > cooldown
    }

    /**
     * 显示返回确认 Dialog
     */
    private fun showBackDialog() {
        val dialog: DialogFragment = BackDialog.newInstance()
        // Back and outside taps cannot close it; it is queued in the home dialog pool under tag
        // back with priority 1 instead of being shown directly.
        dialog.setCancelable(false)
        DialogPoolManager.getPool("main")
            .enqueue(
                DialogPool.PriorityDialog(
                    dialog,
                    "back",
                    childFragmentManager,
                    1
                )
            )
    }

    /**
     * 检查权限并启动请求
     */
    private fun checkPermissions() {
        // Nothing is asked once StatusBarHelper reports the check as done.
        if (StatusBarHelper.isChecked()) return

        // Within newcomerInterval (two hours) of the first remind time only the newcomer event is
        // posted; e.g. one hour after it, 3,600,000 < 7,200,000 returns here.
        if (System.currentTimeMillis() - Constants.getFirstRemindTime() < newcomerInterval) {
            LiveEventBus.get(
                "update_newcomer",
                Boolean::class.java
            )
                .post(true)
            return
        }

        // Cleared first, so only permissions missing on this call are requested.
        missingPermissions.clear()
        for (permission in requiredPermissions) {
            if (activity != null && ContextCompat.checkSelfPermission(
                    activity!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Logger.tag("Tag265").d("checkSelfPermission permission=$permission")
                missingPermissions.add(permission)
            }
        }
        // The agreement hint is shown beside the system prompt and closed through markNewcomerDone
        // in onRequestPermissionsResult; with nothing missing the newcomer step ends at once.
        if (missingPermissions.isNotEmpty()) {
            showAgreementDialog()
            Logger.tag("BatteryTag").d("超过时间请求设备权限")
            Constants.setRemindTime(System.currentTimeMillis())
            requestPermissions(missingPermissions.toTypedArray(), permissionRequestCode)
        } else {
            markNewcomerDone()
        }
    }

    /**
     * 新人模式结束：取消弹窗，记录时间戳
     */
    private fun markNewcomerDone() {
        // Both remind times are set to now, restarting the two-hour window that checkPermissions
        // compares against.
        agreementDialog?.dismiss()
        Constants.setRemindTime(System.currentTimeMillis())
        Constants.setFirstRemindTime(System.currentTimeMillis())
        LiveEventBus.get(
            "update_newcomer",
            Boolean::class.java
        )
            .post(true)
    }

    /**
     * 显示协议提示弹窗
     */
    private fun showAgreementDialog() {
        // The dialog is built once; later calls show the same instance again.
        if (agreementDialog != null) {
            agreementDialog?.show()
            return
        }

        val customView = View.inflate(
            activity,
            R.layout.dialog_agreement_hint, null
        )
        agreementMsgView = customView.findViewById(R.id.tvMsg)
        agreementDialog = DialogHelper.showCenterDialog(
            activity,
            customView
        )
    }

    /**
     * 显示商业化广告
     */
    private fun showCommercialAd() {
        Logger.tag(tagName).d("==================show lh ad ")
        // The result arrives later through the afterSplashAdConfig observer set up in
        // setupPushHandling, which calls showAd.
        viewModel.fetchAfterSplashAdConfig()
    }

    /**
     * 根据广告配置显示广告（商业化）
     */
    private fun showAd(sspName: String, adType: Int) {
        // Types 1 and 2 render into main_pager and keep the returned AdSlot; type 3 shows a
        // dialog; any other type shows nothing.
        if (adType == 1 || adType == 2) {
            val container = requireView().findViewById<FrameLayout>(R.id.main_pager)
            AdManager.requestAdWithViewCallback(
                this, sspName, container, null, object : AdManager.AdViewCallback() {
                    override fun onAdViewReady(adViewManager: AdSlot?) {
                        super.onAdViewReady(adViewManager)
                        this@MainFragment.adViewManager = adViewManager
                    }
                }
            )
        } else if (adType == 3) {
            val dialog = OnlyCustomerRenderDialog.newInstance()
            // The dialog is skipped when AdManager has no valid scripts for this slot name.
            if (!AdManager.hasValidScripts(sspName)) return
            if (dialog.isAdded) dialog.dismiss()
            dialog.setSspName(sspName)
            // It cannot be cancelled by the user, so it is closed from its own close callback.
            dialog.setDialogCloseCallback {
                Logger.tag(tagName).d("=======dialog close callback ")
                if (dialog.isAdded) dialog.dismiss()
            }
            dialog.setCancelable(false)
            // Shown with the fragment manager this fragment belongs to, not its child manager.
            fragmentManager?.let {
                dialog.show(it, "onlyCustomerLh")
            }
        }
    }

    /**
     * 初始化底部导航
     */
    private fun setupBottomNavigation() {
        // Each emission adds pages to fragments and writes tabPaths by menu position.
        viewModel.navTabs.observe(this, Observer { items ->
            Logger.tag("TagError").d("items=$items")
            // A copy: the placeholder must not go into the LiveData's own list.
            val navTabList = items.toMutableList()
            // Example: four server tabs give centerIndex 2 and a five-entry list whose positions 0
            // to 4 line up with navigationItemIds.
            centerIndex = navTabList.size / 2
            navTabList.add(centerIndex, NavTabEntity())
            for ((index, navTabEntity) in navTabList.withIndex()) {
                if (index == centerIndex) {
                    // The placeholder uses the navigation_2 menu item with no title and adds no
                    // page to fragments.
                    addTabItemFor(index, "", NavTabEntity(), EmptyFragment(), true)
                } else {
                    // Query parameters of the tab path become the page's arguments, and the path
                    // without its query picks the page.
                    val bundle = router.parseUriParams(navTabEntity.path)
                    val path = navTabEntity.path.split("?")[0]
                    val fragment = router.createFragment(path, bundle)
                    if (fragment != null) {
                        when (index) {
                            0 -> {
                                // Positions 0 and 1 always load these fixed pages, while tabPaths
                                // still records the server's path for them.
                                val fragm = router.createFragment("/module_stackroom/index")!!
                                addTabItemFor(index, path, navTabEntity, fragm)
                            }

                            1 -> {
                                val fragm = router.createFragment("/module_walk/index")!!
                                addTabItemFor(index, path, navTabEntity, fragm)
                            }
                            3 -> {
                                // VIP users get the collect page at position 3 instead, titled 收藏
                                // with the icon of the server path; only fragments is updated, not
                                // tabPaths.
                                if (Constants.isVip()) {
                                    val nav =
                                        requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
                                    val menuItem = nav.menu.findItem(navigationItemIds[index])
                                    menuItem.title = "收藏"
                                    skinIconMap[path]?.let { menuItem.setIcon(it) }
                                    menuItem.isVisible = true
                                    val fg = router.createFragment("/module_walk/collect")!!
                                    fragments.add(fg)
                                } else {
                                    addTabItemFor(index, path, navTabEntity, fragment)
                                }
                            }
                            else -> {
                                addTabItemFor(index, path, navTabEntity, fragment)
                            }
                        }
                    }
                    // A tab whose page this build lacks stays hidden, but keeps its place in fragments,
                    // so the tabs after it still find theirs.
                    else fragments.add(EmptyFragment())
                    // url 带 unpreload=1 时不预先添加该 Tab
                    val url = bundle["url"]
                    // A url parameter with unpreload=1 keeps a task tab from being added ahead of
                    // selection.
                    val isUnpreload = if (url != null) {
                        getQueryParam(url as String, "unpreload") == "1"
                    } else {
                        false
                    }

                    Logger.tag("TagError").d("params=$bundle")

                    // Task-type tabs are put into the container now, before the user selects them,
                    // unless unpreload is set.
                    if ((navTabEntity.path.startsWith("/module_task/index")
                                || navTabEntity.path.startsWith("/module_task/active")
                                || navTabEntity.path.startsWith("/module_task/h5tab")
                                || navTabEntity.path.startsWith("/module_task/game")) && !isUnpreload
                    ) {
                        if (navTabEntity.path.startsWith("/module_task/game")) {
                            // Menu position becomes page index: a game tab at position 3 with
                            // centre 2 is page 2.
                            pendingTabIndex = if (index > centerIndex) index - 1 else index
                        }
                        showChildFragment(if (index > centerIndex) index - 1 else index)
                    }
                }
            }
            val nav = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
            // Setting the selected item after attaching the listener shows the first page through
            // it.
            nav.setOnNavigationItemSelectedListener(navigationListener)
            nav.selectedItemId = navigationItemIds[0]
        })
        val nav = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // 不使用系统的颜色变化
        nav.itemIconTintList = null
    }

    /**
     * 底部导航选中监听器
     */
    private val navigationListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item: MenuItem ->
            if (item.itemId == R.id.navigation_2) {
                // Returning false keeps the centre placeholder from becoming selected.
                return@OnNavigationItemSelectedListener false
            }
            AppHelper.executeLaunchTask()
            val nav =
                requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
            val menu: Menu = nav.menu
            val count = menu.size()
            for (i in 0 until count) {
                val menuItem = menu.getItem(i)
                if (item.itemId == menuItem.itemId) {
                    // Menu position i maps to page i - 1 above the centre; e.g. position 4 with
                    // centre 2 is page 3.
                    selectFragmentAt(if (i > centerIndex) i - 1 else i)

                    if (item.itemId == R.id.navigation_0) {
                        // The walk-only qid event is posted once per change, the next time the
                        // first tab is selected.
                        if (consumeQidChanged()) {
                            LiveEventBus.get(
                                "key_myapplication_qid_change_only_walkfragment",
                                Boolean::class.java
                            ).post(true)
                        }
                    }
                }
            }
            true
        }

    /**
     * 获取并重置 qidChanged 标志位
     */
    private fun consumeQidChanged(): Boolean {
        // Reads and clears the flag in one atomic step, so each change is reported once.
        return qidChanged.getAndSet(false)
    }

    /**
     * 公开方法：通过路径获取对应的 Fragment（供外部调用）
     */
    fun findFragmentByPath(path: String): Fragment? {
        // Returns null only before any tab has been built.
        if (fragments.isEmpty()) return null
        var targetFragment = fragments[0]
        // Falls back to the first fragment when no path matches. The entry's nav position is turned
        // into a fragment index by skipping the centre placeholder.
        for (entry in tabPaths.entries) {
            if (entry.value == path) {
                targetFragment = fragments[if (entry.key > centerIndex) entry.key - 1 else entry.key]
                break
            }
        }
        return targetFragment
    }

    /**
     * 预先添加指定位置的 Tab Fragment
     */
    private fun showChildFragment(position: Int) {
        // Positions past the end of fragments are ignored.
        if (fragments.size > position) {
            val fragment = fragments[position]
            val transaction = childFragmentManager.beginTransaction()
            // A fragment that is not added has nothing to remove; removing it first would reset
            // its container on this fragment library, so it would be added without a view.
            if (!fragment.isAdded) {
                transaction.add(com.lp.yanlanyuny.R.id.main_pager, fragment)
            }
            // The page is added but not hidden; selectFragmentAt later hides every added page
            // other than the chosen one, preloaded pages included.
            transaction.commit()
        }
    }

    /**
     * 切换到指定 Tab
     */
    private fun selectFragmentAt(position: Int) {
        // Re-selecting the current page does nothing, so its UpdateDataListener is not called
        // again.
        if (currentIndex == position) return
        try {
            val transaction = childFragmentManager.beginTransaction()
            val next = fragments[position]
            var current: Fragment? = null
            if (currentIndex >= 0) {
                current = fragments[currentIndex]
            }
            // Every added page other than next is hidden, not just the previous one, which also
            // covers pages preloaded by showChildFragment.
            val toHide = ArrayList<Fragment>()
            for (fragment in fragments) {
                if (fragment != next && fragment.isAdded) {
                    toHide.add(fragment)
                }
            }
            for (fragment in toHide) {
                transaction.hide(fragment)
            }
            // Pages are added on first selection and afterwards only shown or hidden, so each
            // keeps its state between switches.
            if (!next.isAdded) {
                transaction.add(com.lp.yanlanyuny.R.id.main_pager, next)
            }
            transaction.show(next)
            transaction.commit()
            // currentIndex is updated after the commit.
            this.currentIndex = position
            // The previous page is told to stop updating and the new one to start; on the first
            // call currentIndex is -1, so no previous page is told.
            if (current is UpdateDataListener) {
                current.isUpdateData(false)
            }
            if (next is UpdateDataListener) {
                next.isUpdateData(true)
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed; the navigation listener still reports the item as
            // selected.
            Log.e(tagName, e.toString())
        }
    }

    /**
     * 添加 Tab 项
     */
    private fun addTabItemFor(
        index: Int,
        path: String,
        entity: NavTabEntity,
        fragment: Fragment,
        empty: Boolean = false
    ): Boolean {
        // tabPaths is keyed by menu position and fragments by page order, which is why callers
        // convert between them.
        tabPaths[index] = path
        val nav = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val menuItem =
            nav.menu.findItem(if (empty) navigationItemIds[2] else navigationItemIds[index])
        if (!empty) {
            menuItem.title = entity.name
            // A tab path without a skin icon keeps the menu's default icon.
            skinIconMap[path]?.let { menuItem.setIcon(it) }
        } else {
            menuItem.title = ""
        }
        menuItem.isVisible = true
        // Both branches return true, since adding to a MutableList returns true; only real tabs
        // add a page.
        return if (empty) true else fragments.add(fragment)
    }

    /**
     * 延迟处理通知栏消息携带的路由跳转与金币弹窗
     */
    private fun scheduleRouterPush() {
        // Waits one second off the main thread, then does all UI work on the main thread.
        GlobalScope.launch {
            delay(1000)
            GlobalScope.launch(Dispatchers.Main) {
                // A pending notification-access success wins: the flag is cleared, the player
                // opens and no path is routed.
                if (NotificationListenerReceiver.isNotificationAccessSuccess()) {
                    NotificationListenerReceiver.setNotificationAccessSuccess(false)
                    playCurrentMusicFromRecords()
                    return@launch
                }

                var uriStr = SysNotifyReceiver.getCurrentPath()
                // With no stored path there is nothing to route.
                if (uriStr.isEmpty()) return@launch
                var adType = 0
                var forwardDay = 0
                var notifyIdValue = 0
                var showIdValue = 0
                val uri = Uri.parse(uriStr)
                val coinParam = uri.getQueryParameter("coin_int")
                val adParam = uri.getQueryParameter("adtype_int")
                val notifyId = uri.getQueryParameter("notify_id_int")
                val showId = uri.getQueryParameter("notify_show_id_int")

                // coin_int 与 adtype_int 都存在时解析各参数，并截掉参数部分得到路由地址
                if (coinParam != null && adParam != null) {
                    // Example:
                    // /module_walk/index?coin_int=50&adtype_int=3&notify_id_int=1&notify_show_id_int=2
                    // gives forwardDay 50 and adType 3, and endIndex one before coin_int drops the
                    // ? as well, leaving /module_walk/index.
                    forwardDay = coinParam.toInt()
                    adType = adParam.toInt()
                    notifyIdValue = notifyId.toInt()
                    showIdValue = showId.toInt()
                    val endIndex = uriStr.indexOf("coin_int") - 1
                    uriStr = uriStr.substring(0, endIndex)
                }

                try {
                    // Tab paths select a tab through the main service, the VIP page opens with its
                    // H5 url, and anything else goes to openUri.
                    if (uriStr.endsWith("/index")
                        || uriStr.contains("/module_task/active")
                        || uriStr.contains("/module_task/game")
                        || uriStr.contains("/module_task/h5tab")
                    ) {
                        Router.getService<com.zm.base.router.KueRouterService>("/main/service").let {
                            (it as? OnBottomNavigationSelected)?.let {
                                it.selectTab(uriStr)
                            }
                        }
                    } else if (uriStr.contains("/module_walk/vip")) {
                        Router.navigate(
                            "/module_walk/vip",
                            mapOf(
                                "__url__" to H5Urls.getVipUrl(),
                                "comefrom" to 7
                            )
                        )
                    } else {
                        Router.openUri(uriStr)
                    }
                    // A reward follows only when both values parsed above are positive.
                    if (forwardDay > 0 && adType > 0) {
                        // adType 2 maps to dayType 1, 3 to -1 and any other value to 0.
                        val dayType = when (adType) {
                            2 -> 1
                            3 -> -1
                            else -> 0
                        }
                        // dayType -1 plays the in_notice_video ad first, then asks
                        // SysNotifyRepository for the reward and shows a dialog only when the cost
                        // is above zero.
                        if (dayType == -1) {
                            val nav =
                                requireView().findViewById<FrameLayout>(R.id.main_pager)
                            AdNormalDialogUtils.showVideoAd(
                                this@MainFragment,
                                nav,
                                "in_notice_video"
                            ) {
                                SysNotifyRepository.notifyShowStuff(notifyIdValue, showIdValue, 0) { cost ->
                                    if (cost != null) {
                                        if (cost > 0) {
                                            AdNormalDialogUtils.showNormalAdDialog2(
                                                this@MainFragment,
                                                cost,
                                                dialogAdName = "in_notice_dialog"
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // Other types show the reward dialog for forwardDay directly; its
                            // callback reports the notification and shows any further positive
                            // cost.
                            AdNormalDialogUtils.showNormalAdDialog2(
                                this@MainFragment,
                                forwardDay,
                                dayType,
                                "",
                                "金币翻倍",
                                "in_notice_video",
                                "in_notice_dialog"
                            ) {
                                SysNotifyRepository.notifyShowStuff(notifyIdValue, showIdValue) { cost ->
                                    if (cost != null) {
                                        if (cost > 0) {
                                            AdNormalDialogUtils.showNormalAdDialog2(
                                                this@MainFragment,
                                                cost,
                                                dialogAdName = "in_notice_dialog"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The path is cleared on failure as well as after success below, so a failing
                    // path is not routed again on the next resume.
                    SysNotifyReceiver.setCurrentPath("")
                }
                SysNotifyReceiver.setCurrentPath("")
            }
        }
    }

    /**
     * 从播放记录中提取音乐并播放
     */
    private fun playCurrentMusicFromRecords() {
        val playList = StarrySky.with().getPlayList()
        // An empty player list falls back to the first entry of the recent play records.
        if (playList.isNullOrEmpty()) {
            val records = QmctDbWorkHelper.getRecentRecordList()
            if (records.isNullOrEmpty()) {
                toast("请前去选择专辑")
            } else {
                val songInfo = SongInfo()
                // Every SongInfo field comes from that first record except freeChapter, which is
                // set to 4.
                songInfo.songId = records.get(0).track_id.toString()
                songInfo.songCover = (records.get(0).cover_url)
                songInfo.songName = (records.get(0).track_title)
                songInfo.artist = (records.get(0).album_title)
                songInfo.artistId = (records.get(0).album_id)
                songInfo.currentIndex = (records.get(0).position)
                songInfo.isFree = (records.get(0).isfree)
                songInfo.xmlySongId = (records.get(0).source_track_id)
                songInfo.xmlyArtistId = (records.get(0).source_album_id)
                songInfo.progress = records.get(0).play_time
                songInfo.categoryId = (records.get(0).category_id)
                songInfo.freeChapter = 4
                CommonUnitUtils.jumpPlay(songInfo)
            }
        } else {
            // With a list loaded the now-playing song is opened; if none is set, nothing happens.
            val playmusic = StarrySky.with().getNowPlayingSongInfo()
            playmusic?.let {
                CommonUnitUtils.jumpPlay(it)
            }
        }
    }

    /**
     * 登录事件监听器
     * 收到 true 时重置事件并跳转到登录页
     */
    private object LoginStateObserver : Observer<Boolean?> {
        override fun onChanged(isLogin: Boolean?) {
            if (isLogin == true) {
                // Posting false overwrites the sticky true, so later sticky observers do not
                // replay it and the login page opens once per request.
                LiveEventBus.get("login", Boolean::class.java).post(false)
                Router.navigate("/module_mine/login")
            }
        }
    }

    /**
     * 延迟执行的上报任务
     */
    private object ReportStartupTask : Runnable {
        /**
         * Posted from onFragmentFirstVisible; as an object it holds no reference to the fragment.
         */
        override fun run() {
            ReportUtils.reportAppStartupTime()
            MyApplication.startUp()
        }
    }

    /**
     * 集中设置推送处理逻辑
     */
    private fun setupPushHandling() {
        GlobalScope.launch(Dispatchers.Main) {
            // Runs on the main thread after onCreate returns and reads the push link the activity
            // was started with.
            val pushUrl = activity?.intent?.getStringExtra("push")
            val shortCutId = activity?.intent?.getIntExtra(
                "shortCutId",
                -1
            )
            // The shortcut id is only logged.
            if (shortCutId != null && shortCutId != -1) {
                Logger.tag("ShortCutIdTag").d("shortCutId=$shortCutId")
            }
            if (!pushUrl.isNullOrEmpty()) {
                if (Router.getCurrentFragment() != this@MainFragment) {
                    router.popBackTo(RouteConfig.mainRoute())
                }
                Router.getService<com.zm.base.router.KueRouterService>("/main/service").let {
                    (it as? OnBottomNavigationSelected)?.let {
                        route(it, pushUrl)
                    }
                }
                // Only values starting with / or http are removed from the intent; any other value
                // stays in it.
                if (pushUrl.startsWith("/") || pushUrl.startsWith("http")) {
                    activity?.intent?.removeExtra("push")
                }
                Constants.setNotificationUrl("none")
                Constants.setNotificationKey("")
            }
            // The login observer is attached one second later; being sticky, it still receives a
            // value posted before then.
            delay(1000)
            LiveEventBus.get("login", Boolean::class.java).observeSticky(this@MainFragment, LoginStateObserver)
        }


        // Pushes delivered as events go through handleMessage, which waits out any splash screen
        // before routing.
        LiveEventBus.get("PUSHGO", Intent::class.java)
            .observeSticky(this) { intent: Intent? ->
                if (intent != null) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val pushUrl = intent.getStringExtra("push")
                        intent.getIntExtra(
                            "shortCutId",
                            -1
                        )
                        if (!pushUrl.isNullOrEmpty()) {
                            handler.sendMessage(handler.obtainMessage(666, pushUrl))
                        }
                    }
                }
            }

        viewModel.afterSplashAdConfig.observe(this) { afterSplashAdConfigData ->
            Logger.tag(tagName).d("==================afterSplashAdConfigLiveData  observe  ")
            if (afterSplashAdConfigData.is_show == 1) {
                Logger.tag(tagName).d(
                    "==================afterSplashAdConfigLiveData  observe show===" + afterSplashAdConfigData.ad_type + " "
                )
                // ad_type 1 uses in_lh_video, 3 uses in_lh_dialog and anything else in_lh_chaping;
                // showAd then acts only on types 1, 2 and 3.
                val ssp = when (afterSplashAdConfigData.ad_type) {
                    1 -> "in_lh_video"
                    3 -> "in_lh_dialog"
                    else -> "in_lh_chaping"
                }
                showAd(
                    sspName = ssp,
                    adType = afterSplashAdConfigData.ad_type
                )
            }
        }
    }

    private fun observePlayerStage() {
        // Registered under the key main, which onDestroy uses to remove it.
        StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlaybackStageChange(stage: PlaybackStage) {
                // The floating button shows pause in the PLAYING stage and play in every other
                // stage; with no view the update is skipped.
                when (stage.stage) {
                    "PLAYING" -> {
                        val ivPlayOrPause =
                            view?.findViewById<ImageView>(R.id.fab)
                        ivPlayOrPause?.setImageResource(R.drawable.svg_pause)
                    }
                    else -> {
                        val ivPlayOrPause =
                            view?.findViewById<ImageView>(R.id.fab)
                        ivPlayOrPause?.setImageResource(R.drawable.svg_play)
                    }
                }
            }
        }, "main")
    }
}
