/*
 * Wraps the subclass's content in a BaseStatusView and switches between loading and content from
 * an Int state held in stateLiveData. The status view is built once in onCreate and outlives each
 * fragment view. onCreateView puts fresh content into it and returns it as the fragment's root.
 * postState can be called from any thread; the observer applies the state on the main thread.
 */
package com.zm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Fragment带状态处理的基类
 */
open abstract class BaseStateFragment : BaseFragment() {
    private var contentView: View? = null
    private lateinit var stateView: BaseStatusView

    companion object {
        /**
         * 加载中
         */
        private const val STATE_LOADING = 1
        /**
         * 加载失败
         */
        private const val STATE_ERROR = 2
        /**
         * 列表为空
         */
        private const val STATE_EMPTY = 3
        /**
         * 成功且无空
         */
        private const val STATE_CONTENT = 4
        /**
         * 网络不可用
         */
        private const val STATE_NO_NETWORK = 5

        fun getStateContent(): Int {
            return STATE_CONTENT
        }

        fun getStateError(): Int {
            return STATE_ERROR
        }

        fun getStateLoading(): Int {
            return STATE_LOADING
        }

        fun getStateEmpty(): Int {
            return STATE_EMPTY
        }

        fun getStateNoNetwork(): Int {
            return STATE_NO_NETWORK
        }
    }

    var stateLiveData: MutableLiveData<Int> = MutableLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        stateView = BaseStatusView(context!!)
        stateView.layoutParams = state
        stateView.layoutParams = state
        // The owner is the fragment rather than its view, so updates keep arriving across view
        // recreation while the fragment is started.
        stateLiveData.observe(this, Observer {
            stateView.currentState = it
            stateView.updateViewVisibility()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // stateView survives onDestroyView, so the previous content is removed first; otherwise
        // the setter would add a second content view.
        contentView?.let { stateView.removeView(it) }
        contentView = onCreateContentView(inflater, container)
//        内容的
        stateView.successView = this.contentView
        // The successView setter hides the new content, so the latest state is applied again. For
        // example, a state of 4 posted earlier makes the content visible at once.
        stateLiveData.value?.let {
            stateView.currentState = it
            stateView.updateViewVisibility()
        }
        return stateView
    }

    /**
     * 初始化content view
     *
     * @param inflater
     * @param container
     * @return
     */
    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setting rootView first makes this block run on every onViewCreated. The parent's own
        // first-visible block is then skipped, because rootView is no longer null.
        rootView = stateView
        //可见，并且没有加载过
        if (userVisibleHint) {
            if (isFirstVisible) {
                onFragmentFirstVisible()
                isFirstVisible = false
            }
            onFragmentVisibleChange(true)
            isFragmentVisible = true
        }
        //是否复用rootView，复用时使用rootView，否则使用传入的view
        val reuseView = if (isReuseView) rootView else view
        super.onViewCreated(reuseView ?: view, savedInstanceState)
    }

    fun postState(stateValue: Int) {
        stateLiveData.postValue(stateValue)
    }

}
