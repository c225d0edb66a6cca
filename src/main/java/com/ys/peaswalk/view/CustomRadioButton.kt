/*
 * A radio button that resizes its compound drawables to a width and height taken from XML. The
 * two-argument constructor reads both sizes once, and onMeasure applies them on every measure pass
 * to each drawable slot that is set, then reinstalls the drawables so the new bounds take effect.
 */
package com.ys.peaswalk.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import app.util2.dpToPx
import app.util3.Logger
import com.ys.peaswalk.R

/**
 * 自定义的 RadioButton 组件，用于设置按钮图标的尺寸。
 *
 * <p>属性通过 XML 进行配置，支持设置按钮图标的长宽。
 */
class CustomRadioButton : AppCompatRadioButton {
    // 用于存储自定义的按钮图标宽度
    private var drawableWidth = 0f
    /**
     * Pixel height used for every compound drawable; with the one-argument constructor both sizes
     * stay at 0.
     */
    private var drawableHeight = 0f

    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 尝试获取自定义的 XML 属性配置
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton)
        // getDimension returns pixels, so a 24dp value on a density-3 screen reads as 72f; index 1
        // of the styleable array gives the width and index 0 the height, each with its own
        // default.
        drawableWidth = typedArray.getDimension(1,
                109f.dpToPx())
        drawableHeight = typedArray.getDimension(0,
                123f.dpToPx())
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Logger.LOG_TAG_HOLDER.d("CustomRadioButtonTag",
                "widthMeasureSpec=" + widthMeasureSpec + ",heightMeasureSpec=" + heightMeasureSpec)
        val startDrawable: Drawable? = compoundDrawables[0]
        val topDrawable: Drawable? = compoundDrawables[1]
        val endDrawable: Drawable? = compoundDrawables[2]
        val bottomDrawable: Drawable? = compoundDrawables[3]

        // 设置图标大小
        if (startDrawable != null) {
            // setCompoundDrawables keeps the bounds already set on each drawable, so setBounds
            // must come before it; toInt drops the fraction, so 72.6f becomes 72.
            startDrawable.setBounds(0, 0, drawableWidth.toInt(), drawableHeight.toInt())
            setCompoundDrawables(startDrawable, topDrawable, endDrawable, bottomDrawable)
        }
        if (endDrawable != null) {
            endDrawable.setBounds(0, 0, drawableWidth.toInt(), drawableHeight.toInt())
            setCompoundDrawables(startDrawable, topDrawable, endDrawable, bottomDrawable)
        }
        if (topDrawable != null) {
            topDrawable.setBounds(0, 0, drawableWidth.toInt(), drawableHeight.toInt())
            setCompoundDrawables(startDrawable, topDrawable, endDrawable, bottomDrawable)
        }
        if (bottomDrawable != null) {
            bottomDrawable.setBounds(0, 0, drawableWidth.toInt(), drawableHeight.toInt())
            setCompoundDrawables(startDrawable, topDrawable, endDrawable, bottomDrawable)
        }
    }
}
