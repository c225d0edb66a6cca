/*
 * Part of the stand-in for the ad provider SDK (see base.repository.AdInfo): a shown ad and the
 * hooks the app hangs on its events.
 */
package base

class AdView {
    internal var show: () -> Unit = {}
    internal var click: () -> Unit = {}
    internal var close: () -> Unit = {}
    internal var noAd: () -> Unit = {}
    internal var timeOut: () -> Unit = {}
    internal var videoComplete: () -> Unit = {}
    internal var splashSkip: () -> Unit = {}
    internal var reward: () -> Unit = {}
    internal var destroyed = false

    fun onAdShow(hook: () -> Unit) { show = hook }
    fun onAdClick(hook: () -> Unit) { click = hook }
    fun onAdClose(hook: () -> Unit) { close = hook }
    fun onNoAD(hook: () -> Unit) { noAd = hook }
    fun onTimeOut(hook: () -> Unit) { timeOut = hook }
    fun onVideoComplete(hook: () -> Unit) { videoComplete = hook }
    fun onSplashAdSkip(hook: () -> Unit) { splashSkip = hook }
    fun onReward(hook: () -> Unit) { reward = hook }

    fun pause() {}
    fun resume() {}

    fun destroy() {
        destroyed = true
    }
}
