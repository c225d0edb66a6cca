/*
 * Converts between dp and px using the system display density; the Int variants round to the
 * nearest value. Screen width and height in pixels come from the application context's display
 * metrics.
 */
package app.agile.util

import android.content.Context
import android.content.res.Resources

/**
 * 关于设备尺寸的相关方法的工具类
 */
object DisplayUtils{

    /**
     * dp to px
     */
    fun dpToPx(dp: Float): Float {
        // Resources.getSystem() needs no Context, so this works anywhere.
        return (dp * Resources.getSystem().displayMetrics.density)
    }

    fun dpToPxInt(dp: Float): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest integer. For example,
        // 10 dp at density 2.75 is 27.5 px, which gives 28.
        return (dpToPx(dp) + 0.5f).toInt()
    }

    /**
     *px to dp
     */
    fun pxToDp(px: Float): Float {
        return (px / Resources.getSystem().displayMetrics.density)
    }

    fun pxToDpInt(px: Float): Int {
        return (pxToDp(px) + 0.5f).toInt()
    }

    /**
     * 获取屏幕宽度
     *
     */
    fun  getScreenWidth(context:Context):Int{
        return context.getApplicationContext().resources.displayMetrics.widthPixels
    }

    /**
     * 获取屏幕高度
     *
     */
    fun  getScreenHeight(context:Context):Int{
        return context.getApplicationContext().resources.displayMetrics.heightPixels
    }
}
