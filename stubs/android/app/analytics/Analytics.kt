/*
 * Stand-in for the launch SDK's analytics (app.analytics.Analytics, not part of this project's
 * sources): the members the app's activity tracking calls. Analytics is not rebuilt; the calls
 * report nothing.
 */
package app.analytics

object Analytics {
    fun trackResumeDuration(duration: Long) {}
    fun trackPauseDuration(duration: Long) {}
    fun setCurrentActivity(name: String) {}
    fun trackActivityStop(name: String, duration: Long) {}
    fun setLoginInfo(userId: String, userToken: String) {}
    fun reportDeviceStatus(
        rValue: Float, level: Int, debugged: Boolean, emulator: Boolean, rooted: Boolean, hooked: Boolean,
        hasSim: Boolean, canShowSyh: Boolean
    ) {}
}
