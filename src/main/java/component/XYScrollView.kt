package component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ScrollView
import kotlin.math.abs

/**
 * A ScrollView that tells its listener where a tap landed (the point in this view, in pixels).
 * A touch that moves further than a scroll would starts counts as a scroll, not a tap.
 */
class XYScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    fun interface OnClickXYListener {
        fun onClickXY(x: Float, y: Float)
    }

    private var listener: OnClickXYListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    fun setOnClickXYListenr(listener: OnClickXYListener?) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_UP -> if (abs(ev.x - downX) < touchSlop && abs(ev.y - downY) < touchSlop) {
                listener?.onClickXY(ev.x, ev.y)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
