/*
 * Rounds a view's corners by installing an outline provider that describes a rounded rectangle and
 * turning on outline clipping. Calls below Lollipop, with a null view or with a non-positive
 * radius change nothing.
 */
package app.util3

import android.annotation.TargetApi
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 用于设置圆角效果的工具类
 * Android 5.0及以上使用系统原生方案
 */
object ViewRounder {

    /**
     * 给View设置圆角效果
     * @param view 需要圆角处理的View
     * @param radius 圆角半径，单位：像素
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setRoundCorners(view: View?, radius: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        if (view==null) return
        if (radius<=0) return
        view.outlineProvider = RoundOutlineProvider(radius)
        // Without clipping, the outline only shapes shadows; with it, the view's drawing is also
        // trimmed to the rounded corners.
        view.clipToOutline = true
    }

    private class RoundOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The bounds come from the view's size at each outline query, so a resized view keeps
            // matching corners.
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
}
