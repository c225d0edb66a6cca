/*
 * Long-click callback whose default implementation marks the event as consumed.
 */
package app.recycler

import android.view.View

interface OnItemLongClickListener<T> {
    fun onItemLoneClick(item: T?, view: View, position: Int): Boolean = true
}
