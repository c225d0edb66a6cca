/*
 * Part of the stand-in for the ad provider SDK (see base.repository.AdInfo). It renders a plain
 * placeholder ad into the container and plays a finished ad's events on the main thread, after
 * the app has hung its hooks on the returned view: shown, reward earned, video complete, closed.
 */
package ad

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import base.AdView
import base.repository.AdInfo

object AdPoolFactory {
    private const val PLACEHOLDER = "ad_placeholder"

    fun loadAd(info: AdInfo, container: ViewGroup): AdView? {
        val ad = AdView()
        // the SDK's own placeholder from an earlier request is replaced; the app's views stay
        (0 until container.childCount).map(container::getChildAt).filter { it.tag == PLACEHOLDER }.forEach(container::removeView)
        container.addView(TextView(container.context).apply {
            tag = PLACEHOLDER
            text = "广告"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#FF5C6BC0"))
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val main = Handler(Looper.getMainLooper())
        for (event in listOf({ ad.show() }, { ad.reward() }, { ad.videoComplete() }, { ad.close() })) {
            main.post { if (!ad.destroyed) event() }
        }
        return ad
    }
}
