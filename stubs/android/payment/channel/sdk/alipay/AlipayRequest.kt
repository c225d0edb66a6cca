/*
 * Stand-in for the payment channel SDK (payment.channel.sdk: WeChat Pay and Alipay), which is not
 * served: billing is not rebuilt here, so every payment answers unpaid.
 */
package payment.channel.sdk.alipay

class AlipayRequest {
    var sign: String = ""
        private set

    fun setSign(sign: String) {
        this.sign = sign
    }
}
