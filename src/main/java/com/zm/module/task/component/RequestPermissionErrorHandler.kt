/*
 * Logs a fixed permission-request error line under the Permissions tag and ignores the throwable's
 * details.
 */
package com.zm.module.task.component

import app.util3.Logger

/**
 * 权限请求失败时记录日志
 */
object RequestPermissionErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Logger.withTag("Permissions").e("requestPermission onError")
    }
}
