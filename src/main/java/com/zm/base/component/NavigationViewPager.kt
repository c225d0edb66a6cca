/*
 * A ViewPager whose swipe paging can be turned off through isSlidingEnable, and whose
 * setCurrentItem(int) always jumps to the page without a scroll animation.
 */
package com.zm.base.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 可禁止左右滑动、切换页面无动画的 ViewPager
 */
class NavigationViewPager : ViewPager {

    /**
     * 是否允许左右滑动
     */
    var isSlidingEnable = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * Returning false while sliding is disabled means the pager never takes the gesture from its
     * children, so no drag can begin.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        isSlidingEnable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean =
        isSlidingEnable && super.onTouchEvent(ev)


    /**
     * 去掉切换页面的动画
     */
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
