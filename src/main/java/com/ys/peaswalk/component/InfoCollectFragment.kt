/*
 * Runs a two-step onboarding: a gender radio group, then a category list loaded through the view
 * model. Picking a gender reports it and moves to the category step after 300 ms. Category taps
 * toggle selection and enable confirm, and a third selection submits at once. Skip and confirm
 * both submit. With no gender it finishes immediately; otherwise it reports the ids and asks the
 * view model to save them. A successful save result stores a shown flag and pops back to home.
 */
package com.ys.peaswalk.component

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import app.databinding.layout.FragmentInfoCollectBinding
import app.util3.KvStore
import app.util3.Logger
import com.ys.peaswalk.R
import com.ys.peaswalk.adapter.InfoCategoryAdapter
import com.ys.peaswalk.viewmodule.InfoCollectViewModel
import com.zm.base.BaseFragment
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import com.zm.datareport.BDReportHelper
import app.auth.RouteConfig

/**
 * 用户信息采集页面
 * 包含性别选择和分类兴趣选择两个步骤
 */
@Route(path = "/app/infoCollect")
class InfoCollectFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var mDatabinding: FragmentInfoCollectBinding
    private val viewModel by viewModels<InfoCollectViewModel>()
    /**
     * Lazy, so setup and the click listeners share one adapter instance.
     */
    private val infoCategoryAdapter by lazy { InfoCategoryAdapter() }
    
    // 性别选择结果 -1:未选择 0:男 1:女
    private var gender: Int = -1

    /**
     * Holds the delayed step switch, bound to the looper of the thread that constructs the
     * fragment.
     */
    private val stepHandler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDatabinding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_collect, container, false)
        return mDatabinding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // 初始化数据和UI
        switchStep(true)
        setupRecyclerView()
        // Observers are registered before the load starts, and listeners are bound after the
        // adapter is attached.
        observeData()
        loadCategories()
        bindListeners()
    }

    /**
     * 观察ViewModel数据变化
     */
    private fun observeData() {
        // 观察分类数据
        viewModel.categories.observe(this, Observer { categories ->
            categories?.let {
                // A null list is ignored; setList replaces the rows, and their selection comes
                // from the entities.
                infoCategoryAdapter.setList(it)
            }
        })

        // 观察保存结果
        viewModel.result.observe(this, Observer { success ->
            loadingDialogManager?.dismiss()

            // On failure the dialog still closes, and the user stays here and can submit again.
            if (success) {
                completeInfoCollect()
            }
        })
    }

    /**
     * 加载分类数据
     */
    private fun loadCategories() {
        viewModel.loadCategories()
    }

    /**
     * 完成用户信息收集，保存状态并跳转主页
     */
    private fun completeInfoCollect() {
        // 标记已显示过信息收集页面
        KvStore.put("is_infocollect_showed", true)
        
        // 跳转到主页
        router.popBackTo(RouteConfig.homePath)
    }

    /**
     * 绑定点击事件和选择变化监听
     */
    private fun bindListeners() {
        // 跳过按钮
        mDatabinding.tvSkip.setOnClickListener {
            // Skip shares the confirm path; with nothing selected, submitCategories reports a
            // skip.
            submitCategories()
        }

        // 确认按钮 - 提交所选分类
        mDatabinding.tvExpress.setOnClickListener {
            submitCategories()
        }

        // 性别选择 - 自动进入下一步
        mDatabinding.rgInfoCollect.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbMan -> gender = 0
                R.id.rbWoman -> gender = 1
            }
            // Reports the current gender as text, for example "1" after choosing woman; an
            // unmatched id leaves the earlier value.
            BDReportHelper.reportInfoCollectEvent("q_c","0", gender.toString())
            BDReportHelper.reportBigDataTag("xb", gender.toString())

            // 延迟一段时间再切换步骤
            stepHandler.removeCallbacksAndMessages(null)
            // Pending switches are cleared first, so quick repeated taps cause only one switch,
            // 300 ms after the last tap.
            stepHandler.postDelayed({
                switchStep(false)
            }, 300)

        }

        // 分类点击监听
        infoCategoryAdapter.setOnItemClickListener { _, _, position ->
            infoCategoryAdapter.toggleSelected(position)

            // Confirm is enabled while at least one category is selected, so deselecting the last
            // one disables it.
            mDatabinding.tvExpress.isEnabled = infoCategoryAdapter.data.any { it.isSelected }
            val selectedList = infoCategoryAdapter.data.filter { it.isSelected }
            // Greater than two means the third selection submits at once: picking A and B waits,
            // and picking C submits.
            if (selectedList.size > 2) {
                // 选中超过两个分类时直接提交
                submitCategories()
            }
        }
    }

    /**
     * 设置RecyclerView适配器
     */
    private fun setupRecyclerView() {
        mDatabinding.rvInfoCategory.adapter = infoCategoryAdapter
    }

    /**
     * 切换信息收集步骤
     * @param isfirst true:第一步(性别选择) false:第二步(兴趣选择)
     */
    private fun switchStep(isfirst: Boolean) {
        // Step one shows only the gender group and step two only confirm and the list; each call
        // reports its step index.
        if (isfirst) {
            BDReportHelper.reportInfoCollectEvent("q_s", "0")
            mDatabinding.tvTitle.text = getString(R.string.pls_chose_sex)
            mDatabinding.rgInfoCollect.visible()
            mDatabinding.tvExpress.gone()
            mDatabinding.rvInfoCategory.gone()
        } else {
            BDReportHelper.reportInfoCollectEvent("q_s", "1")
            mDatabinding.tvTitle.text = getString(R.string.pls_chose_interest)
            mDatabinding.rgInfoCollect.gone()
            mDatabinding.tvExpress.visible()
            mDatabinding.rvInfoCategory.visible()
        }
    }

    /**
     * 提交分类选择结果
     * 收集所有选中的分类ID并提交
     */
    private fun submitCategories() {
        // With no gender chosen, nothing is saved and no loading dialog is shown.
        if (gender == -1) {
            // 没选性别的情况下，直接进入主界面
            Logger.log("CustomRadioButtonTag", "跳过上报0")
            BDReportHelper.reportInfoCollectEvent("sk_c", "0")
            completeInfoCollect()
            return
        }
        // For example, selected ids 3 and 7 give "3,7"; no selection gives an empty string.
        val selectedIds = infoCategoryAdapter.data
            .filter { it.isSelected }
            .map { it.id }
            .joinToString(",")

        // An empty selection is still saved together with the gender.
        if (selectedIds.isEmpty()) {
            // 没选兴趣的情况下，上报跳过
            Logger.log("CustomRadioButtonTag", "跳过上报1")
            BDReportHelper.reportInfoCollectEvent("sk_c", "1")
        } else {
            BDReportHelper.reportInfoCollectEvent("q_c", "1", selectedIds)
            BDReportHelper.reportBigDataTag("xq", selectedIds)
        }
        Logger.log("CustomRadioButtonTag", "category_ids=$selectedIds")
        // Closed by the result observer once the save reports back.
        loadingDialogManager?.show()
        viewModel.saveUserTags(selectedIds, gender)
    }

    override fun onDestroyView() {
        // Drops any pending step switch so switchStep never touches the binding after the view is
        // gone.
        stepHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
