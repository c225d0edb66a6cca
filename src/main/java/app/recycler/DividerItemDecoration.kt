/*
 * Draws horizontal dividers between RecyclerView items: getItemOffsets reserves a strip above each
 * qualifying item and onDraw fills that same strip with the paint, inset by the parent's
 * horizontal padding plus margin. Color, height and margin are set through setters that return the
 * decoration for chaining.
 */
package app.recycler

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider above every item except the one for which parent.getChildAdapterPosition returns 0.
 */
class DividerItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Divider thickness in pixels; getItemOffsets truncates it to an Int, so 2.7F reserves 2 px of
     * space.
     */
    private var dividerHeight = 1F
    private var margin = 0F

    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.GRAY
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = dividerHeight.toInt()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Only children that the offsets pass gave space to get a rectangle, which runs from
            // dividerHeight above the child's top down to that top.
            if (parent.getChildAdapterPosition(child) != 0) {
                val dividerLeft = parent.paddingLeft + margin
                val dividerTop = child.top - dividerHeight
                val dividerRight = parent.width - parent.paddingRight - margin
                val dividerBottom = child.top.toFloat()
                c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint)
            }
        }
    }

    fun setColor(@ColorInt color: Int): DividerItemDecoration {
        paint.color = color
        return this
    }

    fun setDividerHeight(height: Float): DividerItemDecoration {
        dividerHeight = height
        return this
    }

    fun setMargin(margin: Float): DividerItemDecoration {
        this.margin = margin
        return this
    }
}
