/*
 * The view cache of the kotlin-android-extensions plugin, for the accessors beside it: a fragment's view is looked up
 * once and kept on the fragment's view under its own id, so it goes when that view is destroyed.
 */
package kotlinx.android.synthetic.main

import android.view.View
import androidx.fragment.app.Fragment

@Suppress("UNCHECKED_CAST")
internal fun <T : View> Fragment.cachedView(id: Int): T = requireView().let { root ->
    root.getTag(id) as T? ?: root.findViewById<T>(id).also { root.setTag(id, it) }
}
