package com.zm.module.task.component

import logging.tree.LogTree

object PermissionErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogTree.tag("Permissions").e("requestPermission onError")
    }
}
