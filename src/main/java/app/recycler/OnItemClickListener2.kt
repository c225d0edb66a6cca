/*
 * Callback for item clicks; item is null when the holder's reference is empty.
 */
package app.recycler

import android.view.View

interface OnItemClickListener2<T> {
    fun onItemClick(item: T?, view: View, position: Int)
}
