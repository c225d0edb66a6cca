/*
 * Part of the stand-in for the ad provider SDK (see base.repository.AdInfo): every slot is
 * configured and no device is blacklisted, so each request is filled by the stand-in.
 */
package ad.repository

object AdConfigManager {
    fun hasConfig(sspName: String): Boolean = true
    fun hasValidScripts(sspName: String): Boolean = true
    fun hasBlackConfig(): Boolean = false
    fun getExtendString(sspName: String, key: String): String? = null
    fun preLoadSSPConfig(sspName: String) {}
}
