package com.zm.module.task.component

/**
 * A Kotlin object as Java code reaches it (`Handler.INSTANCE`), the form the callers in this package use: the
 * object itself.
 */
val <T> T.INSTANCE: T get() = this

val <T> T.instance: T get() = this
