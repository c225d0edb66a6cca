/*
 * Relays ActivityResult values through one LiveEventBus channel keyed by this object's simple
 * class name, so each post reaches every observer registered through observe, each bound to its
 * owner's lifecycle.
 */
package app.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

object ActivityResultBus {

    fun observe(owner: LifecycleOwner, observer: Observer<ActivityResult>) {
        LiveEventBus.get<ActivityResult>(
            javaClass.simpleName,
            ActivityResult::class.java
        ).observe(owner, observer)
    }

    fun post(value: ActivityResult) {
        LiveEventBus.get<ActivityResult>(
            javaClass.simpleName,
            ActivityResult::class.java
        ).post(value)
    }
}
