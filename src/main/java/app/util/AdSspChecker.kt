/*
 * Decides whether an ad source is on: its "rate" setting, or -1 when that is missing or empty,
 * must pass PercentSampler, and AdConfigManager must report valid scripts.
 */
package app.util

import ad.repository.AdConfigManager

object AdSspChecker {
    fun isSspEnabled(sspName: String): Boolean {
        val pRate = AdConfigManager.getExtendString(sspName, "rate")
        val rate = if (pRate != null && pRate.isNotEmpty()) {
            pRate.toInt()
        } else {
            // 默认为-1
            -1
        }
        val hasValidScripts = AdConfigManager.hasValidScripts(sspName)
        return PercentSampler.isHit(rate) && hasValidScripts
    }
}
