/*
 * Part of the stand-in for the ad provider SDK (see base.repository.AdInfo): the Kuaishou splash
 * wrapper has nothing to wrap here.
 */
package selviria.ad.view.ks

import android.view.ViewGroup

object KsSplashHelper {
    fun wrapper(container: ViewGroup, host: Any) {}
}
