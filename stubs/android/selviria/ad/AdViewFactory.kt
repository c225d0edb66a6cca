/*
 * Part of the stand-in for the ad provider SDK (see base.repository.AdInfo): every request is
 * filled at once.
 */
package selviria.ad

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.data.AdStatusWatcher
import base.repository.AdInfo

object AdViewFactory {

    class SplashRequest(private val info: AdInfo) {
        fun watch(watcher: AdStatusWatcher<AdInfo>) {
            Handler(Looper.getMainLooper()).post { watcher.onChanged(info) }
        }
    }

    private fun filled(sspName: String) = AdInfo().apply {
        success = true
        this.sspName = sspName
    }

    fun requestAd(sspName: String): LiveData<AdInfo>? = MutableLiveData(filled(sspName))

    fun requestSplash(sspName: String): SplashRequest = SplashRequest(filled(sspName))

    fun preLoad() {}

    fun updateInfo(info: Map<String, String>) {}
}
