/*
 * Error callback for a permission request that logs one fixed line under the Permissions tag.
 */
package com.zm.module.task.component

import app.util3.Logger

object RedPacketRainPermissionErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.tag("Permissions").error("requestPermission onError")
    }
}
