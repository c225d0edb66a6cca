/*
 * Stand-in for the maker's badge SDK (the rest of sdk.badge, not part of this project's sources):
 * which of its two supported phone brands this phone is, by its maker.
 */
package sdk.badge

import app.util.DeviceUtils

object BrandChecker {
    fun isBrandA(): Boolean = DeviceUtils.isHuawei()

    fun isBrandB(): Boolean = DeviceUtils.isXiaomi()
}
