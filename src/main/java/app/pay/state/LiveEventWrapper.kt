/*
 * Adapts a LiveEventBus channel to the Observable interface by forwarding every call to the
 * channel that source() returns. Subclasses only supply source(). It is called again on each
 * operation, so a subclass can look the channel up each time, as the payment event objects do.
 */
package app.pay.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.core.Observable

abstract class LiveEventWrapper<T> : Observable<T> {
    
    // 经过包装的发送方式
    fun postValue(value: T?) {
        // Takes a nullable value and posts it to the underlying channel, so callers can send null
        // through this wrapper.
        source().post(value)
    }

    /**
     * 委托方法
     */
    override fun broadcast(value: T) {
        source().broadcast(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        source().observe(owner, observer)
    }

    override fun observeForever(observer: Observer<T>) {
        source().observeForever(observer)
    }

    override fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
        source().observeSticky(owner, observer)
    }

    override fun observeStickyForever(observer: Observer<T>) {
        source().observeStickyForever(observer)
    }

    override fun post(value: T) {
        // Goes through postValue, so both post methods share one entry point.
        postValue(value)
    }

    override fun postDelay(value: T, delay: Long) {
        source().postDelay(value, delay)
    }

    override fun postOrderly(value: T) {
        source().postOrderly(value)
    }

    override fun removeObserver(observer: Observer<T>) {
        source().removeObserver(observer)

    }

    override fun broadcast(value: T, foreground: Boolean, onlyInApp: Boolean) {
        source().broadcast(value, foreground, onlyInApp)
    }

    override fun postAcrossProcess(value: T) {
        source().postAcrossProcess(value)
    }

    override fun postAcrossApp(value: T) {
        source().postAcrossApp(value)
    }

    override fun postDelay(sender: LifecycleOwner?, value: T, delay: Long) {
        source().postDelay(sender, value, delay)
    }
    
    // 抽象的获取方法
    abstract fun source(): Observable<T>
}
