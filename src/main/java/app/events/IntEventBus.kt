/*
 * Carries Int values over one LiveEventBus channel; postEvent and observe look up the same
 * channel, and delivery follows the observer's lifecycle.
 */
package app.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus

// 以类名作为事件键
object IntEventBus {

    fun postEvent(flag: Int) {
        LiveEventBus.get(javaClass.simpleName, Int::class.java).post(flag)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<Int>) {
        LiveEventBus.get(javaClass.simpleName, Int::class.java).observe(owner, observer)
    }

}
