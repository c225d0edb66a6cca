/*
 * Posts and observes Boolean values on one shared LiveEventBus channel; both calls look up that
 * same channel, so observers receive whatever postEvent sends.
 */
package app.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus

// 以类名作为事件键
object BooleanEventBus {

    fun postEvent(flag: Boolean) {
        LiveEventBus.get(javaClass.simpleName, Boolean::class.java).post(flag)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<Boolean>) {
        LiveEventBus.get(javaClass.simpleName, Boolean::class.java).observe(owner, observer)
    }

}
