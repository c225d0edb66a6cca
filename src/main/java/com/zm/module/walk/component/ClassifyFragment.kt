/*
 * Shows categories as tabs over a pager, with one TypeDetailFragment per category. On first
 * visibility it observes the view model's category list, asks the view model to load, and wires
 * the back and search buttons. Each list it receives builds the tabs and selects the one whose id
 * matches categoryId.
 */
package com.zm.module.walk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding2.FragmentClassifyBinding
import app.ui.pager.ClassifyPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.module.walk.R
import com.zm.module.walk.data.ClassifyEntity
import com.zm.module.walk.viewmodel.WalkViewModel
import kotlin.jvm.JvmField

@Route(path = "/module_stackroom/classify")
class ClassifyFragment : BaseFragment() {
    private lateinit var binding: FragmentClassifyBinding
    private val viewModel by lazy {
        ViewModelProvider(this).get(WalkViewModel::class.java)
    }

    @Autowired
    @JvmField
    var categoryId: Long = -1L

    /**
     * Stays index-aligned with the category list, and each list received appends more entries.
     */
    private val tabFragments = ArrayList<BaseFragment>()

    private fun observeTabs() {
        viewModel.classifyList.observe(this) {
            it?.let { tabEntity ->
                populateTabs(tabEntity)
            }
        }
    }

    private fun fetchCategories() {
        viewModel.loadClassify()
    }

    private fun bindClickListeners() {
        binding.tvBack.setOnClickListener { router.popBackStack() }
        binding.ivSearch.setOnClickListener { router.navigate("/module_stackroom/search") }
    }

    private fun populateTabs(tabEntity: ArrayList<ClassifyEntity>){
        for (i in 0 until tabEntity.size) {
            binding.mTabLayout.addTab(binding.mTabLayout.newTab().setText(tabEntity.get(i).category_name))
            tabFragments.add(TypeDetailFragment.newInstance(tabEntity.get(i).id))
        }
        binding.vpClassify.setAdapter(ClassifyPagerAdapter(childFragmentManager, tabFragments, tabEntity));

        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the selection below
        // must come after it; with autoRefresh false, later adapter changes don't rebuild them
        // again.
        binding.mTabLayout.setupWithViewPager(binding.vpClassify, false);

        for (i in tabEntity.indices) {
            if (categoryId == tabEntity.get(i).id) {
                // Selecting a tab also moves the pager to that page.
                binding.mTabLayout.getTabAt(i)?.select()
                break
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_classify, container, false)
        return binding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        observeTabs()
        fetchCategories()
        bindClickListeners()
    }
}
