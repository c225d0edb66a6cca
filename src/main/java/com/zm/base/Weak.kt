/*
 * Property delegate that holds its value only through a WeakReference, so the referent can still
 * be garbage collected.
 */
package com.zm.base

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * @Description: Weak
 */
class Weak<T> {
    var ref: WeakReference<T>

    constructor(initializer: () -> T?) {
        ref = WeakReference(initializer())
    }

    constructor() : this({ null })

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Throws NullPointerException when the value is unset or has been collected.
        return ref.get()!!
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = WeakReference(value)
    }
}
