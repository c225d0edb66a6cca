/*
 * A frame layout that stacks a loading layout and an optional content view, showing at most one of
 * them according to currentState. Every constructor adds the loading layout through initLayout. It
 * starts out visible because currentState begins at STATE_LOADING. Callers set currentState and
 * then call updateViewVisibility.
 */
package com.zm.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zm.module_base.R

/**
 * Description：页面基类状态的View处理
 */
class BaseStatusView : FrameLayout {
    private lateinit var mlinearLayoutLoading: ViewGroup
    var successView: View? = null
        set(value) {
            // The view is added hidden with match-parent params. Adding a view that already has a
            // parent throws, so callers remove the old one first, as BaseStateFragment does.
            if (value != null) {
                value.visibility = View.GONE
                addView(value, params) // 加载内容到这里
            }
            field = value
        }
    private lateinit var params: LayoutParams

    companion object {
        /**
         * 加载中
         */
        const val STATE_LOADING = 1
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

        fun getStateEmpty(): Int {
            return STATE_EMPTY
        }

        fun getStateNoNetwork(): Int {
            return STATE_NO_NETWORK
        }

    }

    private var emptyView: View? = null

    private var errorView: View? = null

    private var noNetworkView: View? = null

    fun getStatusCode(): Int {
        return 0
    }



    var currentState = STATE_LOADING
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    /**
     * 绑定布局
     *
     */
    private fun inflateLoadingView() {
        // With a null root, attachToRoot has no effect and the inflated layout itself is returned;
        // initLayout then adds it.
        mlinearLayoutLoading =
            LayoutInflater.from(context).inflate(R.layout.include_loading, null, true) as ViewGroup
    }

    private fun initLayout() {
        params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        inflateLoadingView()
        addView(mlinearLayoutLoading, params)
        updateViewVisibility()
    }

    /**
     * Only STATE_LOADING and STATE_CONTENT show anything. For states 2, 3 and 5, both the loading
     * layout and the content stay gone.
     */
    fun updateViewVisibility() {
        // 如果当前是加载状态
        mlinearLayoutLoading.visibility =
            if (currentState == STATE_LOADING) View.VISIBLE else View.GONE
        successView?.visibility =
            if (currentState == STATE_CONTENT) View.VISIBLE else View.GONE
    }

    private fun addSuccessView() {
        if (getStatusCode() != 200) {
            return
        }
        currentState = STATE_CONTENT
        successView?.let {
            addView(it, params) // 加载内容到这里
        }
    }
}
