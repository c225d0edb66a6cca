/*
 * Shows the signed-in user's avatar, name and login button on a profile screen. It reads the
 * online user from a local database on an IO thread, then applies it on the main thread. Setup
 * runs once, on first visibility: it initialises the shared view model, subscribes to two event
 * sources so later changes redraw the screen, and binds click handlers. Login-related clicks, and
 * hiding the login button for non-members, apply only when the app channel contains one of two
 * fixed substrings.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.viewmodel.UserInfoViewModel
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.base.ext.loadRoundImage
import com.zm.base.ext.inVisible
import com.zm.module_hw.R
import configs.Constants
import dao.UserDatabaseHolder
import app.events.IntEventBus
import app.events.UserInfoLiveData
import entity.UserInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/module_hw/mine")
class HwMyFragment: BaseFragment() {

    /**
     * Scoped to BaseActivity.activity rather than this fragment, so the instance is shared at
     * activity level; it is created lazily, on first use in onFragmentFirstVisible.
     */
    private val viewModel by lazy {
        ViewModelProvider(BaseActivity.activity).get(UserInfoViewModel::class.java)
    }

    private fun renewUserUI() {
        // Uses the fragment's lifecycleScope, not the view's, so the view may already be destroyed
        // when the IO query returns.
        lifecycleScope.launch(Dispatchers.Main) {
            val userEntity: UserInfoEntity? = withContext(Dispatchers.IO) {
                UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
            }
            // Without this check, a query that finishes after onDestroyView would make requireView
            // below throw.
            if (view == null) return@launch
            // With no online user (null), every view stays as it was.
            userEntity?.let { entity ->
                if (entity.head_img.isNullOrEmpty().not()) {
                    val ivHeadV = requireView().findViewById<AppCompatImageView>(R.id.ivHead)
                    ivHeadV.loadRoundImage(entity.head_img)
                } else {
                    // With no head image, gender 1 picks the man drawable and any other value the
                    // woman drawable.
                    if (Constants.gender() == 1) {
                        // 男
                        val ivHeadV = requireView().findViewById<AppCompatImageView>(R.id.ivHead)
                        ivHeadV.loadRoundImage(R.drawable.img_head_man)
                    } else {
                        // 女
                        val ivHeadV = requireView().findViewById<AppCompatImageView>(R.id.ivHead)
                        ivHeadV.loadRoundImage(R.drawable.img_head_woman)
                    }
                }
                // Members always get the login button hidden; non-members only when the channel
                // gate passes, otherwise it keeps its layout visibility.
                if (entity.member != 0) {
                    view?.findViewById<AppCompatTextView>(R.id.btnLogin)?.let { button ->
                        button.inVisible()
                    }
                } else {
                    runWhenAllowed {
                        view?.findViewById<AppCompatTextView>(R.id.btnLogin)?.let { button ->
                            button.inVisible()
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.tvUsername)?.let {
                    it.text = entity.user_name
                }
            }
        }
    }

    /**
     * Runs block at once only if Constants.channel() contains either substring, ignoring case;
     * otherwise block is dropped, not deferred.
     */
    private fun runWhenAllowed(block: () -> Unit) {
        if (Constants.channel().contains("yrts", ignoreCase = true) || Constants.channel().contains("qsct", ignoreCase = true)) {
            block.invoke()
        }
    }

    private fun observeUserData() {
        // Any Int on IntEventBus triggers a full reload from the database; the value itself is
        // ignored.
        IntEventBus.observe(this, Observer<Int> { renewUserUI() })

        UserInfoLiveData.observe(this, Observer<UserInfoEntity> {
            // Updates arriving while not resumed are skipped, and only errorCode 0 changes the
            // avatar, taken from the LiveData's head_img rather than the database.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                when (it.errorCode) {
                    0 -> {
                        val ivHeadV =
                            requireView().findViewById<AppCompatImageView>(R.id.ivHead)
                        ivHeadV.loadRoundImage(it.head_img)
                    }
                }
            }
        })

        // Fills the screen once after both observers are registered.
        renewUserUI()
    }

    private fun bindClickListeners() {
        requireView().findViewById<LinearLayoutCompat>(R.id.llSetting).setOnClickListener {
            router.navigate("/module_mine/setting")
        }
        // Outside the gated channels, the avatar and login button get no click listener at all.
        runWhenAllowed {
            // 点击头像
            requireView().findViewById<AppCompatImageView>(R.id.ivHead).setOnClickListener {
                // Login state is checked at click time, so the target changes after login without
                // rebinding.
                if (Constants.isNotLoggedIn()) {
                    // 登录
                    router.navigate("/module_mine/login")
                } else {
                    router.navigate("/module_mine/mycenter")
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.btnLogin).setOnClickListener {
                router.navigate("/module_mine/login")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_hw_mine, container, false)

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The view model is initialised before the observers subscribe, and listeners are bound
        // here because the view must exist for requireView.
        viewModel.initUser()
        observeUserData()
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
