/*
 * An event channel named pay_success_close that carries PayInEvent and is used through
 * LiveEventWrapper.
 */
package app.pay.state

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object PayCloseEvent : LiveEventWrapper<PayInEvent>() {
    override fun source(): Observable<PayInEvent> {
        return LiveEventBus.get("pay_success_close", PayInEvent::class.java)
    }
}
