/*
 * Base RecyclerView holder that remembers its bound item and hands it, with the view and layout
 * position, to click and long-click listeners.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.SoftReference

abstract class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var itemRef: SoftReference<T>? = null

    open fun bind(item: T) {
        // The item is held softly, so listeners may receive null if it was collected or bind was
        // never called.
        itemRef = SoftReference(item)
    }

    open var onItemClickListener: OnItemClickListener2<T>? = null
        set(listener) {
            itemView.setOnClickListener {
                listener?.onItemClick(itemRef?.get(), itemView, layoutPosition)
            }
            field = listener
        }

    var onItemLongClickListener: OnItemLongClickListener<T>? = null
        set(listener) {
            itemView.setOnLongClickListener {
                // With no listener, the long click still reports itself as handled.
                listener?.onItemLoneClick(itemRef?.get(), itemView, layoutPosition) ?: true
            }
            field = listener
        }
}
