/*
 * Stand-in for the payment channel SDK (payment.channel.sdk: WeChat Pay and Alipay), which is not
 * served: billing is not rebuilt here, so every payment answers unpaid.
 */
package payment.channel.sdk

import android.app.Activity
import payment.channel.sdk.listener.PayResultListener

object PaySdk {
    /** No payment channel here: the payment fails as not paid. */
    @JvmStatic
    fun pay(request: Any, activity: Activity?, listener: PayResultListener) {
        listener.onFailure(-2, "未支付")
    }
}
