package utils.popupwindow

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

/**
 * A pop-up window over a content view, built by [Builder]; [PopWindowStyle.PopDown] drops it from
 * an anchor view across the anchor's width. A tap outside or back closes it, and so does [dismiss].
 */
class PopupWindow private constructor(private val window: android.widget.PopupWindow) {

    enum class PopWindowStyle { PopDown }

    fun dismiss() = window.dismiss()

    class Builder(private val activity: Activity?) {
        private var style = PopWindowStyle.PopDown
        private var contentView: View? = null

        fun setStyle(style: PopWindowStyle) = apply { this.style = style }

        fun setContentView(view: View) = apply { contentView = view }

        /** Shows the window below [anchor] (style PopDown) and hands it back. */
        fun showAsDropDown(anchor: View): PopupWindow {
            val window = android.widget.PopupWindow(contentView ?: View(activity), anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            window.isOutsideTouchable = true
            when (style) {
                PopWindowStyle.PopDown -> window.showAsDropDown(anchor)
            }
            return PopupWindow(window)
        }
    }
}
