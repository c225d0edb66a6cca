package com.zm.module.task.component

/**
 * Error handler that logs a fixed message; the throwable itself is not recorded.
 */
object PermissionErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        c0.a.a_2.q("Permissions").e("requestPermission onError")
    }
}
