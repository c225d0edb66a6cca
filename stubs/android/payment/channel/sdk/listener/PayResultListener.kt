/*
 * Stand-in for the payment channel SDK (payment.channel.sdk: WeChat Pay and Alipay), which is not
 * served: billing is not rebuilt here, so every payment answers unpaid.
 */
package payment.channel.sdk.listener

interface PayResultListener {
    fun onSuccess(msg: String?)
    fun onError(errCode: Int, errMsg: String?)
    fun onWaiting()
    fun onFailure(errCode: Int, errMsg: String?)
}
