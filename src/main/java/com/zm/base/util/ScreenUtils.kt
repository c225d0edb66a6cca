/*
 * Reads and changes screen metrics, brightness and window attributes through static helpers on the
 * companion object, plus two extension properties that forward to them. Window-level brightness
 * and alpha changes edit the window's layout params and assign them back, which affects only that
 * window. System-level brightness calls read or write Settings.System through a content resolver.
 * Several helpers take no context and instead read BaseActivity.context, BaseActivity.activity or
 * BaseApplication.app, so they return fallbacks such as 0, or do nothing, while those are null.
 * Brightness values move between three scales: the 0–255 system setting, percent, and the window's
 * 0–1 fraction.
 */
package com.zm.base.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.provider.Settings
import android.util.TypedValue
import android.view.WindowManager
import com.zm.base.BaseActivity
import com.zm.base.BaseApplication
import com.zm.module_base.R

class ScreenUtils {

    /**
     * Density buckets returned by getScreenDensity, from densest to least dense.
     */
    enum class EScreenDensity {
        XXHDPI, XHDPI, HDPI, MDPI
    }

    companion object {
        /**
         * 设置亮度
         */
        fun setBrightness(brightness: Int) {
            val window = BaseActivity.context?.window
            val lp = window?.attributes
            //动态设置
            if (brightness == -1) {
                lp?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            } else {
                // Values of 0 or below are raised to 1 before dividing by 255, so the window gets
                // 1/255 rather than 0; 128 gives about 0.502.
                lp?.screenBrightness = (if (brightness <= 0) 1 else brightness) / 255f
            }
            // The edited params only take effect once assigned back to the window; with no
            // activity context every step is skipped through the safe calls.
            window?.attributes = lp
        }

        /**
         * 设置窗体透明度动画
         * @param from 起始透明度
         * @param to 结束透明度
         * @param context 上下文
         */
        fun animateWindowAlpha(from: Float, to: Float, context: Activity) {
            // 动画效果
            val window = context.window
            // Runs over 500 ms, and each update copies the attributes, sets alpha and reassigns
            // them, because changing the fetched params alone does not update the window.
            val valueAnimator = ValueAnimator.ofFloat(from, to)
            valueAnimator.setDuration(500)
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val params = window.attributes
                    params.alpha = (animation.animatedValue as Float)
                    window.attributes = params
                }
            })
            valueAnimator.start()
        }

        fun getActionBarSize(context: Context): Int {
            val tv = TypedValue()
            // Returns 0 when the theme defines no actionBarSize; otherwise the complex dimension
            // is converted to whole pixels with the current display metrics.
            if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                return TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    context.resources.displayMetrics
                )
            }
            return 0
        }

        fun getBrightnessPercent(): Int {
            // Maps the 0–255 system value to percent and truncates: 128 gives 50.19, returned as
            // 50; a failed read counts as 255, so 100.
            return (getSystemBrightness() / 255.0f * 100).toInt()
        }

        fun getSystemBrightness(): Int {
            try {
                return Settings.System.getInt(
                    BaseApplication.app?.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
            } catch (e: Exception) {
                // Any failure, including a null application, falls back to 255, the top of the
                // system scale.
                e.printStackTrace()
                return 255
            }
        }

        fun getScreenDensity(context: Context): EScreenDensity {
            val densityDpi = context.applicationContext.resources.displayMetrics.densityDpi
            // Only the last bound is strict: 160 gives MDPI, 240 HDPI, 320 XHDPI, and 400 or 480
            // XXHDPI.
            return when {
                densityDpi <= 160 -> EScreenDensity.MDPI
                densityDpi <= 240 -> EScreenDensity.HDPI
                densityDpi < 400 -> EScreenDensity.XHDPI
                else -> EScreenDensity.XXHDPI
            }
        }

        /**
         * Computed once on first access and cached; if no activity context exists then, 1 is used
         * and kept for the process lifetime. The dimension is rounded to the nearest pixel, so
         * 2.625 becomes 3.
         */
        val DP_ROUNDED: Float by lazy {
            kotlin.math.round(
                BaseActivity.context?.resources?.getDimension(R.dimen.dp_1) ?: 1f
            )
        }

        /**
         * 获取实际屏幕高度
         */
        fun getRealScreenHeight(): Int {
            val context = BaseApplication.app ?: return 0
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            // getRealSize reports the full display including areas used by system bars, unlike the
            // displayMetrics used by getScreenWidth.
            display.getRealSize(size)

            return size.y
        }

        fun getScreenWidth(): Int {
            // Width follows the current orientation; 0 when no application is set.
            return BaseApplication.app?.resources?.displayMetrics?.widthPixels ?: 0
        }

        /**
         * 获取状态栏高度
         *
         * @param context context
         * @return 状态栏高度
         */
        fun getStatusBarHeight(context: Context): Int {
            var statusBarHeight = 0
            //获取status_bar_height资源的ID
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // The identifier lookup returns 0 when the platform has no such dimen, leaving the
            // height at 0.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight
        }

        fun getActivitySystemBrightness(): Int {
            // Unlike getSystemBrightness, this reads through the current activity and returns 0
            // when the setting is missing; other exceptions are not caught.
            return try {
                Settings.System.getInt(
                    BaseActivity.context?.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                0
            }
        }

        //判断是否开启了自动调节亮度
        fun isAutoBrightness(activity: Activity?): Boolean {
            // Defaults to false, so a missing setting reads as manual mode.
            var automicBrightness = false
            try {
                automicBrightness = Settings.System.getInt(
                    activity?.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE
                ) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }

            return automicBrightness
        }

        /**
         * 判断应用当前为横屏or竖屏
         */
        fun isLandscape(context: Context): Boolean {
            // Both orientation checks return false for an undefined orientation, so neither is
            // simply the negation of the other.
            return context.resources
                .configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
        /**
         * 判断应用当前为横屏or竖屏
         */
        fun isPortrait(context: Context): Boolean {
            return context.resources
                .configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }

        fun pxToDp(px: Float): Float {
            // Uses the system density rather than an app context: at density 3.0, 90 px gives 30.
            val scale = Resources.getSystem().displayMetrics.density
            return px / scale
        }

        /**
         * 将px转换为dp并取整
         */
        fun dpToPx(px: Float): Int {
            return (pxToDp(px) + 0.5f).toInt()
        }

        fun pxToSp(pxValue: Float): Float {
            // Divides by scaledDensity, which includes the user's font scale.
            val fontScale = BaseApplication.app?.resources?.displayMetrics?.scaledDensity ?: return 0f
            return pxValue / fontScale
        }

        fun setBrightnessPercent(paramFloat: Float, mContext: Context) {
            // Percent to the 0–255 system scale, truncated: 50 gives 127.5, written as 127.
            setSystemBrightness((paramFloat / 100.0f * 255).toInt(), mContext)
        }

        fun setBrightnessPercentInt(paramInt: Int, mContext: Context) {
            // Divides by 100.0f so integer percents are not truncated to 0 first: 40 becomes 0.4 ×
            // 255 = 102.
            setSystemBrightness((paramInt / 100.0f * 255).toInt(), mContext)
        }

        fun setSystemBrightness(paramInt: Int, mContext: Context) {
            var paramInt = paramInt
            // Values at or below 5 are raised to 5, so setBrightnessPercentInt(1) writes 5 rather
            // than 2.
            if (paramInt <= 5) {
                paramInt = 5
            }
            // Writing system settings needs the user-granted permission to modify them; any
            // exception, including SecurityException, is printed and the brightness stays
            // unchanged.
            try {
                Settings.System.putInt(
                    mContext.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                    paramInt
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun setWindowBrightness(param: Float, mActivity: Activity?) {
            if (mActivity != null) {
                // The value goes to the window unchanged, so callers pass a 0–1 fraction or a
                // negative value to follow the system brightness.
                val localLayoutParams = mActivity.window.attributes
                localLayoutParams.screenBrightness = param
                mActivity.window.attributes = localLayoutParams
            }
        }
        /**
         * 根据屏幕密度将sp转换为px
         */
        fun spToPx(spValue: Float): Float {
            // Scales by scaledDensity: 14 sp at 3.0 gives 42 px.
            return (spValue * BaseApplication.app.resources.displayMetrics.scaledDensity)
        }

        fun resetWindowBrightness() {
            // Caps the percent at 30 and multiplies by 0.003921569: a system value of 128 reads as
            // 50 percent, is capped to 30, and gives a window brightness of about 0.118.
            val mBrightness = (if (getBrightnessPercent() < 30) getBrightnessPercent() else 30).toFloat()
            val mPercentageBrightness = mBrightness * 0.003921569f
            setWindowBrightness(mPercentageBrightness, BaseActivity.activity)
        }

        fun enableAutoBrightness(activity: Activity?) {
            // These mode writes are not wrapped in a try, so a failure reaches the caller.
            Settings.System.putInt(
                activity?.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            )
        }

        fun disableAutoBrightness(activity: Activity?) {
            Settings.System.putInt(
                activity?.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
            )
        }
    }
}

/** The property forms the poster code reads. */
val ScreenUtils.Companion.screenWidth: Int get() = ScreenUtils.getScreenWidth()

/**
 * Both properties recompute on every read and return 0 when no application is set.
 */
val ScreenUtils.Companion.realScreenHeight: Int get() = ScreenUtils.getRealScreenHeight()
