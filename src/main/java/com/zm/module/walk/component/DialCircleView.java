package com.zm.module.walk.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.zm.module.walk.R;

/**
 * Draws a dial of equal-width tick quads along an arc, with a progress overlay drawn from the same
 * path in another paint.
 */
public class DialCircleView extends View {
    public float sweepAngle;
    public float startAngle;
    public float stepAngle;
    private float arcWidth;
    private float arcHeight;
    public float tickAngle;
    public int radius;
    public float padding;
    /**
     * This default is overwritten by the dialNumber attribute in readAttributes, which also
     * defaults to 21.
     */
    public int dialNumber = 21;
    private Paint arcPaint;
    private Paint progressPaint;
    private Path arcPath;
    private float centerX;
    private float centerY;


    private float progressSweep;
    private int value;
    private int minValue;
    private int maxValue;
    public int pointCount;
    public int[] valueBounds;
    private int arcColor;
    private int progressColor;
    /**
     * Duration in milliseconds of each progress animation.
     */
    private long progressAnimTime = 800;

    private static final int DEFAULT_SIZE = 250;

    public DialCircleView(Context context) {
        this(context, null);
    }

    public DialCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initialize();
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialCircle);
        sweepAngle = a.getFloat(R.styleable.DialCircle_sweepAngle, 280);
        arcColor = a.getColor(R.styleable.DialCircle_arcColor, Color.WHITE);
        progressColor = a.getColor(R.styleable.DialCircle_progressColor, Color.YELLOW);
        dialNumber = a.getInt(R.styleable.DialCircle_dialNumber, 21);
        // maxValue and minValue are read as floats and truncated to int.
        maxValue = (int) a.getFloat(R.styleable.DialCircle_maxValue, 10000);
        minValue = (int) a.getFloat(R.styleable.DialCircle_minValue, 0);

        arcWidth = a.getDimensionPixelOffset(R.styleable.DialCircle_arcWidth, dpToPx(2f));
        arcHeight = a.getDimensionPixelOffset(R.styleable.DialCircle_arcHeight, dpToPx(8f));
        a.recycle();
    }


    private void initialize() {
        // This centres the gap at the bottom; 90° points down on the canvas. With the default 280°
        // sweep, the start is 90 + 80/2 = 130°, so the arc runs clockwise to 410° (50°).
        startAngle = 90 + ((360 - sweepAngle) / 2);

        valueBounds = new int[]{minValue, maxValue};
        // With just min and max as bounds, there is one segment, and stepAngle equals the whole
        // sweep.
        pointCount = valueBounds.length;//2

        updateStepAngles();
        createPaints();
    }


    public int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 2dp at density 2.75 gives 5.5 + 0.5
        // = 6px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Returns the index of the first bound above the value, or -1 if none is above. Callers
     * subtract 1 to get the segment the value lies in.
     */
    private int findSegment(int value) {
        if (valueBounds == null || valueBounds.length <= 0) {
            return -1;
        }

        for (int i = 0; i < valueBounds.length; i++) {
            if (valueBounds[i] > value) return i;
        }

        return -1;
    }

    /**
     * Values at or past either end short-circuit, so the segment lookup only sees values strictly
     * inside (min, max). For example, with 0..10000 and a 280° sweep, 2500 maps to segment 0 and
     * 2500/10000·280 = 70°.
     */
    private float angleForValue(int value) {
        if (value <= minValue) return 0;
        if (value >= maxValue) return sweepAngle;

        int segment = findSegment(value) - 1;
        float segmentStartAngle = stepAngle * segment;

        float segmentStartValue = valueBounds[segment];
        int segmentEndValue = valueBounds[segment + 1];

        float segmentStepAngle = stepAngle;
        float valueStepInSegment = segmentEndValue - segmentStartValue;

        float segmentAngleValue = (value - segmentStartValue) / valueStepInSegment * segmentStepAngle;

        return segmentStartAngle + segmentAngleValue;
    }

    /**
     * EXACTLY uses the parent's size. AT_MOST and UNSPECIFIED both take the default, even if the
     * default exceeds an AT_MOST limit.
     */
    private int resolveMeasureSize(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int resultSize;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                resultSize = specSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                resultSize = defaultSize;
        }
        return resultSize;
    }

    public void updateBounds(float left, float top, float right, float bottom) {
        buildTickPath();
    }

    /**
     * 构建一个四边形
     */
    private void buildTickPath() {
        // The quad spans centerX ± arcWidth horizontally. It runs from padding + arcHeight −
        // arcWidth to padding + 2·arcHeight below the top of the dial, so it sits at the 270°
        // direction.
        TickPoints tickPoints = new TickPoints(centerX - arcWidth, centerY - radius + padding + arcHeight);
        TickPoints tickPoints2 = new TickPoints(centerX + arcWidth, centerY - radius + padding + arcHeight);
        PointF arcPoints1 = tickPoints.top;
        PointF arcPoints2 = tickPoints2.top;
        PointF arcPoints3 = tickPoints2.bottom;
        PointF arcPoints4 = tickPoints.bottom;

        arcPath = new Path();
        arcPath.moveTo(arcPoints1.x, arcPoints1.y);
        arcPath.lineTo(arcPoints2.x, arcPoints2.y);
        arcPath.lineTo(arcPoints3.x, arcPoints3.y);
        arcPath.lineTo(arcPoints4.x, arcPoints4.y);
    }

    public void createPaints() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制刻度
     * @param canvas    画布
     * @param startAngle    开始角度
     * @param sweepAngle    扫过的角度（未使用）
     */
    public void drawDial(Canvas canvas, float startAngle, float sweepAngle) {
        // The early return for dialNumber == 0 skips drawing when no ticks are configured.
        if (dialNumber == 0) return;
        canvas.save();

        //刻度初始位于270度方向，旋转到开始角度
        canvas.rotate(startAngle - 270, centerX, centerY);
        for (int i = 0; i < dialNumber; i++) {
            canvas.drawPath(arcPath, arcPaint);
            canvas.rotate(tickAngle, centerX, centerY);
        }
        canvas.restore();
    }

    public void drawProgress(Canvas canvas, float startAngle, float sweepAngle) {
        if (sweepAngle <= 0) return;
        canvas.save();
        canvas.rotate(startAngle - 270, centerX, centerY);
        // The count includes the tick at the start angle. For example, a 70° progress with 14°
        // ticks draws (int)(70/14) + 1 = 6 quads over the dial's first 6 ticks.
        int count = (int) (sweepAngle / tickAngle) + 1;
        for (int i = 0; i < count; i++) {
            canvas.drawPath(arcPath, progressPaint);
            canvas.rotate(tickAngle, centerX, centerY);
        }
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDial(canvas, startAngle, sweepAngle);
        drawProgress(canvas, startAngle, progressSweep);
    }

    private void updateStepAngles() {
        // With 21 ticks over 280°, tickAngle = 280/20 = 14°, so the first and last ticks sit on
        // the arc's ends.
        stepAngle = sweepAngle / (pointCount - 1);
        tickAngle = sweepAngle / (dialNumber - 1);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = dpToPx(DEFAULT_SIZE);//默认控件大小
        // Uses the largest of the four paddings, so the ticks keep the same inset on every side.
        // This runs in onMeasure, before onSizeChanged builds the tick path with it.
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));

        int resultWidth = resolveMeasureSize(widthMeasureSpec, defaultSize);
        int resultHeight = resolveMeasureSize(heightMeasureSpec, defaultSize);

        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //固定的半径
        radius = (int) (Math.min(w, h) * 0.5f);

        centerX = w >> 1;
        centerY = h >> 1;
        updateBounds(padding, padding, w - padding, h - padding);
    }

    /**
     * @param mDialArcSweepAngle 刻度宽度（dp）
     * @param width 刻度高度（px）
     */
    public void setArcSize(int mDialArcSweepAngle, int width) {
        // The tick path is rebuilt here because otherwise it is only rebuilt on a size change.
        this.arcWidth = dpToPx(mDialArcSweepAngle);
        this.arcHeight = width;
        buildTickPath();
        postInvalidate();
    }

    public class TickPoints {
        public PointF top = new PointF();
        public PointF center = new PointF();
        public PointF bottom = new PointF();

        public TickPoints(float x, float y) {
            this.center.x = x;
            this.center.y = y;

            this.top.x = x;
            this.top.y = y - arcWidth;

            this.bottom.x = x;
            this.bottom.y = y + arcHeight;
        }

        public void setX(float x) {
            this.top.x = x;
            this.center.x = x;
            this.bottom.x = x;
        }
    }

    /**
     * @param angle 角度
     */
    public void setArcAngle(float angle) {
        // Keeps the gap centred at the bottom, as in initialize. The tick path does not depend on
        // the angles, so only the step angles are recomputed.
        startAngle = 90 + ((360 - angle) / 2);
        sweepAngle = angle;
        updateStepAngles();
        postInvalidate();
    }

    public void setArcColor(@ColorInt int color) {
        arcPaint.setColor(color);
        postInvalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        valueBounds = new int[]{minValue, maxValue};
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        valueBounds = new int[]{minValue, maxValue};
    }

    public int getMax() {
        return maxValue;
    }

    public int getMin() {
        return minValue;
    }

    /**
     * @param animTime 动画时长
     */
    public void setProgressAnimTime(long animTime) {
        this.progressAnimTime = animTime;
    }

    public void setProgressColor(@ColorInt int color) {
        progressPaint.setColor(color);
        postInvalidate();
    }

    public void setValue(int value) {
        // setValue always animates, and it starts from 0 rather than from the current progress.
        updateValue(value, true, true);
    }

    /**
     * @param updateValue   更新value
     * @param useAnimation  是否有动画
     * @param isDraw        true时动画从0开始，false时从当前进度开始
     */
    public void updateValue(int updateValue, boolean useAnimation, boolean isDraw) {
        // Out-of-range input is clamped before use. The stored value is therefore always within
        // [minValue, maxValue] at the time of the call.
        if (updateValue < minValue) updateValue = minValue;
        else if (updateValue > maxValue) updateValue = maxValue;

        final float newAngle = angleForValue(updateValue);
        this.value = updateValue;

        if (useAnimation) {
            animateProgress(newAngle, isDraw);// true 为默认角度0
        } else {
            progressSweep = newAngle;
            postInvalidate();
        }
    }

    public int getValue() {
        return value;
    }


    private void animateProgress(float newAngle, boolean isDraw) {
        // A new animator is started on every call and earlier ones are not cancelled. When isDraw
        // is false, the animation starts from the sweep currently shown.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(isDraw?0:progressSweep, newAngle);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(progressAnimTime);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressSweep = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        progressAnimator.start();
    }
}
