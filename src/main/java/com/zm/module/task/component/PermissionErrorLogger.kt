/*
 * Logs one fixed error line under the Permissions tag; the throwable itself is not logged.
 */
package com.zm.module.task.component

object PermissionErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        timber.log.Timber.tag("Permissions").e("requestPermission onError")
    }
}
