/*
 * Adds grid spacing around items: each item gets left and bottom spacing, last-column items also
 * get right spacing, and first-row items also get top spacing. The span count is read from a grid
 * or staggered-grid layout manager.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util2.dpToPxInt

class SpacingItemDecoration(space: Float) : RecyclerView.ItemDecoration() {

    /**
     * Converted from dp once at construction; a later assignment is taken as pixels.
     */
    var spacing: Int = space.dpToPxInt()

    private fun getSpanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        // For other managers, the -1 result makes both the column and row checks false, so items
        // get only left and bottom spacing.
        return when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanCount
            }
            is StaggeredGridLayoutManager -> {
                layoutManager.spanCount
            }
            else -> {
                -1
            }
        }
    }

    private fun isLastColumn(position: Int, spanCount: Int): Boolean {
        return position % spanCount == spanCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition
        val spanCount = getSpanCount(parent)
        // Outside staggered grids, the column is position modulo spans, assuming single-span
        // items; with 3 spans, position 5 lands in the last column.
        val column = (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: position
        if (isLastColumn(column, spanCount)) {
            outRect.set(spacing, 0, spacing, spacing)
        }else{
            outRect.set(spacing, 0, 0, spacing)
        }

        if (isFirstRow(position, spanCount)){
            outRect.top = spacing
        }else{
            outRect.top = 0
        }

    }

    private fun isFirstRow(position: Int, spanCount: Int): Boolean {
        return position < spanCount
    }
}
