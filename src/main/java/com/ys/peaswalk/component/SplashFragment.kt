/*
 * Runs the first splash screen: it starts push setup, registers the mine service, preloads the
 * splash ad config, makes sure a user token exists, then loads the navigation tabs. Navigation
 * waits on navTabs in the activity-scoped view model. Once navTabs emits, navigateNext picks the
 * next page from the hot-start flag, Constants.isHwState() and the current notification path.
 * mainViewModel and activityViewModel are the same class scoped to the fragment and to the
 * activity, so tokenState and navTabs live in different instances. Their observers are bound to
 * the fragment and removed in onDestroyView.
 */
package com.ys.peaswalk.component

import com.zm.base.BaseActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.SysNotifyReceiver
import app.auth.AppTokenStore
import app.auth.RouteConfig
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.MobclickAgent
import com.ys.peaswalk.R
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.base.BaseApplication
import com.zm.base.BaseFragment
import com.zm.base.router.Animations
import com.zm.lib_ad.AdManager
import app.event.BoolEventBus
import app.fragment.router.FragmentRouter
import app.util3.Logger
import app.util3.MainThreadExecutor
import configs.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField
import service.IMineService

@Route(path = "/app/splash")
class SplashFragment : BaseFragment() {

    @Autowired(name = "isHotstartBack")
    @JvmField
    var hotstartBack: Boolean = false

    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(
            MainViewModel::class.java
        )
    }
    private val activityViewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!).get(
            MainViewModel::class.java
        )
    }
    private val mainThreadExecutor: MainThreadExecutor by lazy {
        MainThreadExecutor()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseActivity).initImmersionBar(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainViewModel.tokenState.removeObservers(this)
        activityViewModel.navTabs.removeObservers(this)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        startSplashFlow()
    }

    private fun startSplashFlow() {
        initPush()
        setupSplash()
    }

    private fun setupSplash() {
        FragmentRouter.launchAll("/module_mine/service")
        AdManager.preLoadSspConfig("in_all_kaiping")
        initUser()
        // Every emission of navTabs triggers navigateNext, including a value already held when
        // observing starts.
        activityViewModel.navTabs.observe(this, Observer { navigateNext(SysNotifyReceiver.getCurrentPath()) })
    }

    private fun initUser() {
        // With no stored authorization, the mine service is asked on an IO thread whether a user
        // is logged in. The answer returns to the main thread through mainThreadExecutor, which
        // either loads the tabs or shows a failure toast.
        if (AppTokenStore.getAuthorization(BaseApplication.app).isEmpty()) {
            GlobalScope.launch(Dispatchers.IO) {
                val mineService = FragmentRouter.getService("/module_mine/service") as IMineService
                if (mineService.isLoggedIn()) {
                    mainThreadExecutor.execute { requestData() }
                } else {
                    mainThreadExecutor.execute { toast("初始化用户信息失败，请稍后再试！") }
                }
            }
        } else {
            // With a token present, each tokenState emission reloads the tabs.
            mainViewModel.tokenState.observe(this, Observer { requestData() })
            mainViewModel.resetTabIndex()
        }
    }

    private fun initPush() {
        mainViewModel.initPush()
    }

    private fun navigateNext(path: String) {
        // There are four outcomes. With a HW state or a non-empty notification path the ad page is
        // skipped: a hot start pops and posts true on BoolEventBus, and a cold start replaces this
        // page with home. Otherwise a hot start pops and pushes /app/splashAd with isHotstartBack
        // true, and a cold start replaces this page with /app/splashAd.
        if (hotstartBack) {
            //如果是热启动返回的，则直接退出本页面
            if (Constants.isHwState() || path.isNotEmpty()) {
                router.popBackStack()
                BoolEventBus.post(true)
                (activity as BaseActivity).initImmersionBar(false)
            } else {
                router.popBackStack()
                router.navigate(
                    "/app/splashAd",
                    mapOf("isHotstartBack" to true),
                    Animations.DEFAULT,
                    false,
                    false
                )
                Logger.withTag("HotStartTag").info("isnot HW_STATE")
            }
        } else {
            if (Constants.isHwState() || path.isNotEmpty()) {
                router.replaceWith(RouteConfig.homePath)
                (activity as BaseActivity).initImmersionBar(false)
            } else {
                router.replaceWith("/app/splashAd")
            }
        }
    }

    private fun requestData(context: Context? = this.context) {
        // Returns quietly when the fragment is detached, because context is then null.
        context ?: return

        activityViewModel.loadNavTabs()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("SplashFragment")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("SplashFragment")
    }
}
