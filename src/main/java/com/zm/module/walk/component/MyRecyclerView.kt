/*
 * A RecyclerView that checks touch events before dispatching them, so that its parent can take
 * over some vertical drags. It records where the finger went down. On a move of at least 10 pixels
 * upward, while the view's top on screen sits lower than the dp_98 dimension, it clears the
 * disallow-intercept flag on its parent.
 */
package com.zm.module.walk.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.zm.module.walk.R
import kotlin.math.abs
import kotlin.math.ceil

class MyRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet?, defStyle: Int) : super(context, attributes, defStyle)

    private var touchDownX = 0f
    private var touchDownY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        val offsetValue = ceil(context.resources.getDimension(R.dimen.dp_98)).toInt()
        val location = IntArray(2)
        getLocationOnScreen(location)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val diffY = ev.y - touchDownY
                // A move under 10 pixels from the down point goes straight to onTouchEvent and
                // skips the normal dispatch to children.
                if (abs(diffY) < 10) {
                    return super.onTouchEvent(ev)
                } else {
                    // location[1] is the view's top on screen; the parent is allowed to intercept
                    // only when that top is below the offset and the finger moved up (diffY
                    // negative).
                    if (offsetValue < location[1]) {
                        if (diffY < 0) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
