/*
 * Shows a centered horizontal row of dot views, one per page, and marks the current page with a
 * different background. setPageCount rebuilds the dots and highlights the first one.
 * setSelectedPage repaints the existing dots, so it has no effect before setPageCount has created
 * them.
 */
package com.zm.module.walk.component

import android.content.Context
import app.util2.dpToPx
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.zm.module.walk.R

class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both values are in dp until setup passes them through dpToPx.
     */
    private var dotSize = 25
    private var dotMargin = 0
    private var dots: MutableList<View>? = null

    init {
        setup(context)
    }

    private fun setup(context: Context) {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL

        //设置 标记点大小
        dotSize = dotSize.dpToPx()

        //设置 标记点之间的距离
        dotMargin = dotMargin.dpToPx()
    }

    //外界传入 标记点数量
    fun setPageCount(count: Int) {
        // A count of zero or one adds no dots and leaves any earlier dots in place.
        if (count <= 1) return
        // On later calls the list is reused and the old dot views are removed first, so dots from
        // repeated calls do not pile up.
        dots?.let {
            it.clear()
            removeAllViews()
        } ?: run {
            dots = ArrayList()
        }
        // One LayoutParams instance is shared by all dots, giving each the same size and margin.
        val params = LayoutParams(dotSize, dotSize)
        params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin)
        for (i in 0 until count) {
            val dot = View(context)
            dot.setBackgroundResource(R.drawable.walk_page_indicator_bg)
            addView(dot, params)
            dots?.add(dot)
        }
        dots?.let {
            if (it.size > 0) {
                it[0].setBackgroundResource(R.drawable.walk_page_indicator_act)
            }
        }
    }

    //设置 当前选中
    fun setSelectedPage(selected: Int?) {
        dots?.let {
            for (i in it.indices) {
                // A null or out-of-range index leaves every dot unselected; e.g. selected 2 with 3
                // dots highlights only the third dot.
                if (selected == null || i != selected) {
                    it[i].setBackgroundResource(R.drawable.walk_page_indicator_bg)
                } else {
                    it[i].setBackgroundResource(R.drawable.walk_page_indicator_act)
                }
            }
        }
    }

}
