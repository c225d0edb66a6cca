/*
 * Extension helpers that change a view's layout params and assign them back so the new weight or
 * width takes effect; when the view has no suitable params they do nothing.
 */
package app.update.util

import android.view.View
import android.widget.LinearLayout

fun View.setLinearLayoutWeight(value: Float) {
    val layoutParams = this.layoutParams as? LinearLayout.LayoutParams
    if (layoutParams != null) {
        val lp = LinearLayout.LayoutParams(layoutParams)
        lp.weight = value
        this.layoutParams = lp
    }
}

fun View.setWidth(value: Int) {
    val lp = this.layoutParams
    if (lp != null) {
        lp.width = value
        this.layoutParams = lp
    }
}
