/*
 * Base for fragments that inflate a data-binding layout and put off setup until they are first
 * shown. onCreateView inflates getLayoutId into mDataBinding. onFragmentFirstVisible then gets the
 * ViewModel and runs initView, initData, initObserver and initListener in that order. On resume
 * and pause, the class's simple name is reported to MobclickAgent as page start and page end.
 */
package com.zm.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util2.getVmClazz
import com.umeng.analytics.MobclickAgent
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment

/**
 * @Description: BaseHomeFragment
 */
abstract class BaseHomeFragment<VM : ViewModel, DB : ViewDataBinding> : BaseFragment() {


    /**
     * Assigned in onFragmentFirstVisible; reading it or viewModel before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel
    lateinit var mDataBinding: DB

    /**
     * 检测当前Fragment们的ViewModel是否为同一个，若是则共享数据
     */
    private fun createViewModel(): VM {
        // Scoped to the activity from BaseActivity.activity, so fragments asking for the same
        // ViewModel class share one instance.
        return ViewModelProvider(BaseActivity.activity).get(getVmClazz(this)) as VM
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mDataBinding.root
    }

    abstract fun initView()
    open fun initListener() {}
    open fun initObserver() {}
    open fun initData() {}

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mViewModel = createViewModel()
        initView()
        initData()
        initObserver()
        initListener()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }
}
