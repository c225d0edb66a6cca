/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): its ad-risk configuration. The SDK's risk service is not had here: no risk
 * value or level, and the detection flags are not reported.
 */
package app.init.ad

import android.app.Application
import com.android.sdk.ent.component.LBaseApplication

object AdConfig {
    val isEnabled = false

    fun getRValue(): Float = 0f

    fun getLevel(): Int = 0

    fun getApplication(): Application = LBaseApplication.requireApplication()
}
