/*
 * Error callback for permission requests that logs a fixed message and discards the throwable.
 */
package com.zm.module.task.component

import app.util3.Logger as LogTree

object PermissionErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogTree.tag("Permissions").e("requestPermission onError")
    }
}
