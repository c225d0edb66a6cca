/*
 * An event channel named pay_success that carries Float values through LiveEventWrapper.
 */
package app.pay.state

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object PaySuccessEvent : LiveEventWrapper<Float>() {
    override fun source(): Observable<Float> {
        return LiveEventBus.get("pay_success", Float::class.java)
    }
}
