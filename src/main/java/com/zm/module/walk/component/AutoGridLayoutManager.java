package com.zm.module.walk.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 适用于RecyclerView的GridLayoutManager，测量时根据第一个Item的高度计算总高度。
 */
public class AutoGridLayoutManager extends GridLayoutManager {
    // 缓存测量过的结果，避免重复测量
    private int measuredWidth = 0;
    /**
     * The value stays 0 until the first successful measurement. Once it is positive it is never
     * recomputed, so later data or size changes keep the first height.
     */
    private int measuredHeight = 0;

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoGridLayoutManager(Context context,
                                 int spanCount,
                                 int orientation,
                                 boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public AutoGridLayoutManager(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec,
                          int heightSpec) {
        // The child is measured only while no height is cached. With an empty adapter,
        // getViewForPosition(0) throws, the height stays 0, and the next measure pass tries again.
        if ( measuredHeight <= 0) {
            try {
                // 获取第一个子View，用其测量高度乘以倍数得到总高度
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    // 测量子View
                    measureChildWithMargins(view, widthSpec, heightSpec);
                    // 保存测量结果，防止重复测量
                    measuredWidth = View.MeasureSpec.getSize(widthSpec);
                    measuredHeight = view.getMeasuredHeight() * getSpanCount();
                }
            } catch (Exception e) {
                // 忽略异常，使用已缓存的尺寸
            }
        }
        // 使用缓存的尺寸
        setMeasuredDimension(measuredWidth , measuredHeight);
    }
}
