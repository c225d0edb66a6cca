/*
 * Shows the user's menu list: it is built from the locally stored user through buildUserMenu and
 * redrawn when a WeChat binding result arrives. Item clicks go first to the login screen when
 * required, then to the item's route, and otherwise are handled by matching the title text. A
 * userInfoEvent for a non-member who does not need phone binding closes the screen.
 */
package com.ixvatia.module.mine.component

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.adapter.MineListAdapter
import com.ixvatia.module.mine.model.MineListEntity
import com.ixvatia.module.mine.viewmodel.UserInfoViewModel
import com.zm.base.base.BaseHomeFragment
import com.zm.datareport.BDReportHelper
import configs.Constants
import app.mine.binding.FragmentMyCenterBinding
import app.mine.mapper.buildUserMenu
import app.events.UserInfoLiveData
import app.fragment.router.FragmentRouter
import service.IMineService

@Route(path = "/module_mine/mycenter")
class MyCenterFragment : BaseHomeFragment<UserInfoViewModel, FragmentMyCenterBinding>() {

    /**
     * Empty until localUserLiveData delivers a user. The WeChat observer reads index 0 as the
     * avatar row and the last as the binding row, so the factory order must keep those positions.
     */
    var menuItems: List<MineListEntity> = emptyList()

    /**
     * Created on first use in initView and reused by every observer that refreshes the list.
     */
    private val mineAdapter: MineListAdapter by lazy { MineListAdapter() }

    override fun initData() {

        //绑定微信刷新用户信息
        UserInfoLiveData.observe(this, Observer {
            when {
                it.errorCode == 0 -> {
                    //更新视图UI
                    it.head_img?.let {
                        menuItems.firstOrNull()?.rightImg = it
                    }
                    menuItems.lastOrNull()?.rightText = "已绑定"
                    mineAdapter.notifyDataSetChanged()
                    toast("绑定微信成功！")
                }
                else -> {
                    snackbar(rootView, it.errorMessage)
                }
            }
        })


        viewModel.userInfoEvent.observe(this, Observer {
            // Pops back only when member is 0 and need_bind_phone is false.
            if (it.member == 0 && !it.need_bind_phone) {
                router.popBackStack()
            }
        })

        // Null deliveries are skipped, so the previous menu stays on screen.
        viewModel.localUserLiveData.observe(this, Observer {
            it?.let { userInfo ->
                // 依据用户信息构建menuItems
                menuItems = buildUserMenu(userInfo)
                mineAdapter.setList(menuItems)
            }
        })
    }

    override fun initObserver() {


        // Starts the load whose result the localUserLiveData observer turns into the menu.
        viewModel.loadLocalUser()
    }

    override fun initListener() {

        mDataBinding.toolbar.setNavigationOnClickListener {
            router.popBackStack()
        }
    }

    override fun initView() {

        mDataBinding.rvMine.apply {
            adapter = mineAdapter
        }
        mineAdapter.setOnItemClickListener { adapter, view, position ->
            val mineItem = mineAdapter.getItem(position)
            // The login gate applies only in phone-login mode; otherwise a needLogin item falls
            // through to its route.
            if (mineItem.needLogin && Constants.appState.isPhoneLoginMode()) {
                router.navigate("/module_mine/login")
                return@setOnItemClickListener
            }


            // Any item with a non-empty route is navigated to, with its map as arguments when
            // present, and never reaches the title match below.
            if (mineItem.router.isNotEmpty()) {
                if (mineItem.map != null) {
                    router.navigate(mineItem.router, mineItem.map!!)
                } else {
                    router.navigate(mineItem.router)
                }

                return@setOnItemClickListener;
            }
            // Titles are compared as literal strings, so they must match what buildUserMenu
            // produces; unmatched titles do nothing.
            when (mineItem.title) {

                "微信", "未绑定" -> {
                    // Resolves the module service by its path and calls reset on it.
                    val iWXService = FragmentRouter.getService("/module_mine/service") as IMineService
                    iWXService.reset()
                }

                "头像" -> {
                    toast("暂不支持修改~")
                }

                "我的客服" -> {
                    //自定义事件
                    BDReportHelper.reportMinePage("on_c")

                }
            }


        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_center

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
