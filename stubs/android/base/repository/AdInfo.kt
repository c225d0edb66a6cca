/*
 * Part of the stand-in for the ad provider SDK (base.*, ad.*, selviria.ad.*), which is not served:
 * the fill result of an ad request.
 */
package base.repository

open class AdInfo {
    open var success: Boolean = false
        internal set
    var sspName: String = ""
}
