/*
 * Draws a square progress ring: a full circle in bgColor, then an arc from twelve o'clock sweeping
 * percentage × 3.6 degrees, in progressColor or a vertical start-to-end gradient. Colours come
 * from XML attributes, falling back to the active skin or to app resources, and applySkin replaces
 * them when the skin changes. The gradient shader is built in onSizeChanged and applySkin, and the
 * arc bounds are built on the first draw.
 */
package com.zm.module.walk.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import app.common.skin.core.SkinManager
import app.common.skin.core.res.SkinResources
import app.common.skin.core.view.SkinSupportable
import com.zm.module.walk.R

/**
 * 功能描述：圆环形状View
 */
class CirclePercentView : View, SkinSupportable {
    companion object {
        /**
         * 百分比的最大值
         */
        val MAX_PERCENTAGE = 100
        /**
         * 默认圆环厚度使用的值
         */
        val DEFAULT_RADIUS = 12
    }

    /**
     * 圆环背景色
     */
    var bgColor: Int = 0
    /**
     * 圆环进度色
     */
    var progressColor: Int = 0
    /**
     * 圆环厚度
     */
    var radius: Int = DEFAULT_RADIUS
    /**
     * 是否使用渐变色
     */
    var gradient: Boolean = false
    /**
     * 渐变起始色
     */
    var startColor: Int = 0
    /**
     * 渐变结束色
     */
    var endColor: Int = 0
    @set:Keep
    var percentage: Float = 0.toFloat()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * A square inset by half the stroke width so the stroke stays inside the view; it is created
     * on the first draw and then reused.
     */
    private var arcBounds: RectF? = null
    private var paint: Paint? = null
    /**
     * Null until onSizeChanged or applySkin runs; until then, gradient mode draws the arc in the
     * bgColor left on the paint by the background pass.
     */
    private var gradientShader: LinearGradient? = null

    /**
     * Reads no attributes, so the colours stay 0 (transparent) and radius stays DEFAULT_RADIUS, as
     * in the three-argument constructor.
     */
    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView)
        // Each colour attribute falls back to the active skin's colour, or to the app's own colour
        // resource when getSkinResources() returns null.
        bgColor = ta.getColor(R.styleable.CircleBarView_circle_bg_color, SkinManager.getInstance().getSkinResources()?.getColor(context, R.color.skin_code_10000_circle_bg) ?: resources.getColor(R.color.skin_code_10000_circle_bg))
        progressColor =
                ta.getColor(R.styleable.CircleBarView_circle_progress_color, SkinManager.getInstance().getSkinResources()?.getColor(context, R.color.skin_code_10000_progress_color) ?: resources.getColor(R.color.skin_code_10000_progress_color))
        radius = ta.getInt(R.styleable.CircleBarView_circle_radius, DEFAULT_RADIUS)
        gradient = ta.getBoolean(R.styleable.CircleBarView_circle_is_gradient, false)
        startColor = ta.getColor(R.styleable.CircleBarView_circle_start_color, SkinManager.getInstance().getSkinResources()?.getColor(context, R.color.skin_code_10000_start_color) ?: resources.getColor(R.color.skin_code_10000_start_color))
        endColor = ta.getColor(R.styleable.CircleBarView_circle_end_color, SkinManager.getInstance().getSkinResources()?.getColor(context, R.color.skin_code_10000_end_color) ?: resources.getColor(R.color.skin_code_10000_end_color))
        ta.recycle()
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    /**
     * One paint serves both draw passes, and the round caps give the arc rounded ends.
     */
    private fun initPaint() {
        paint = Paint()
        paint!!.style = Paint.Style.STROKE
        paint!!.strokeCap = Paint.Cap.ROUND
        paint!!.isAntiAlias = true
    }


    /**
     * The colours are assigned before the shader is rebuilt because the shader captures them; it
     * is sized to the current width and height.
     */
    override fun applySkin(skinResources: SkinResources) {
        startColor = skinResources.getColor(context, R.color.skin_code_10000_start_color)
        endColor = skinResources.getColor(context, R.color.skin_code_10000_end_color)
        gradientShader = LinearGradient(width.toFloat(), 0f, width.toFloat(), height.toFloat(), startColor, endColor, Shader.TileMode.MIRROR)
        progressColor = skinResources.getColor(context, R.color.skin_code_10000_progress_color)
        bgColor = skinResources.getColor(context, R.color.skin_code_10000_circle_bg)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Here radius is half the view width, and the field radius divides it to give the ring
        // thickness. A 240-px view with radius 12 gives a 10-px ring, stroked around a circle of
        // radius 115 centred at (120, 120), so the ring spans 110 to 120.
        val radius = width / 2
        val ringWidth = radius / this.radius
        paint!!.shader = null
        paint!!.strokeWidth = ringWidth.toFloat()
        paint!!.color = bgColor
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), (radius - ringWidth / 2).toFloat(), paint!!)
        if (arcBounds == null) {
            val startValue = (ringWidth / 2).toFloat()
            val endValue = (radius * 2 - ringWidth / 2).toFloat()
            arcBounds = RectF(startValue, startValue, endValue, endValue)
        }

        if (gradient) {
            paint!!.shader = gradientShader
        } else {
            paint!!.color = progressColor
        }
        // Starts at twelve o'clock and sweeps clockwise; a percentage of 100 gives a full circle.
        canvas.drawArc(arcBounds!!, -90f, percentage * 3.6f, false, paint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces the height to match the measured width so the ring always fits a square.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Vertical gradient from startColor at the top to endColor at the bottom, rebuilt on size
        // and skin changes.
        gradientShader = LinearGradient(width.toFloat(), 0f, width.toFloat(), height.toFloat(), startColor, endColor, Shader.TileMode.MIRROR)
    }
}
