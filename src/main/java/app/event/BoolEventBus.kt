/*
 * Sends Boolean events over one LiveEventBus channel named after this object's class, delivering
 * each post to observers bound to their owners' lifecycles.
 */
package app.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

object BoolEventBus {

    fun observe(owner: LifecycleOwner, observer: Observer<Boolean>) {
        LiveEventBus.get<Boolean>(javaClass.simpleName, Boolean::class.java)
            .observe(owner, observer)
    }

    fun post(value: Boolean) {
        LiveEventBus.get<Boolean>(javaClass.simpleName, Boolean::class.java).post(value)
    }
}
