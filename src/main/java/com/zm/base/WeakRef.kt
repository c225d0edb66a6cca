/*
 * Property delegate that keeps its value through a WeakReference and hands it out only while it is
 * an activity that is not yet destroyed.
 */
package com.zm.base

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * @Description: WeakRef
 */
class WeakRef<T> {
    private var ref: WeakReference<T>

    constructor(initializer: () -> T?) {
        ref = WeakReference(initializer())
    }

    constructor() : this({ null })

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        // A collected referent and a destroyed activity both read back as null.
        return if (ref.get() != null && !(ref.get() as AppCompatActivity).isDestroyed) {
            ref.get()
        } else {
            null
        }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = WeakReference(value)
    }
}
