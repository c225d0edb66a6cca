/*
 * Draws a bar from the left edge whose width is proportional to a progress value out of 100.
 * setProgress stores the value and invalidates, and onDraw uses the size captured in
 * onSizeChanged.
 */
package com.zm.module.task.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zm.base.BaseActivity
import com.zm.module.task.R

/**
 * 进度条
 */
class ProgressView : View {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var progress: Int = 0
    private lateinit var paint: Paint

    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint.isDither = true
        paint.isAntiAlias = true
        paint.strokeWidth = 10f
        // The color is resolved from BaseActivity.activity, not from this view's context.
        paint.color = ContextCompat.getColor(BaseActivity.activity, R.color.colorMain)
    }

    override fun onDraw(canvas: Canvas) {
        // Width is multiplied by progress before the division by 100 in integer math, so a 400px
        // view at 25 fills 100px; until onSizeChanged runs the width is 0 and nothing shows.
        canvas.drawRect(0f, 0f, (viewWidth * progress / 100).toFloat(), viewHeight.toFloat(), paint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }
}
