/*
 * Stand-in for the payment channel SDK (payment.channel.sdk: WeChat Pay and Alipay), which is not
 * served: billing is not rebuilt here, so every payment answers unpaid.
 */
package payment.channel.sdk.wechat

/** The fields of a WeChat Pay request, as the server's order gives them. */
class WxPayRequest {
    private val fields = HashMap<String, String>()

    fun setAppId(value: String) { fields["appid"] = value }
    fun setPartnerId(value: String) { fields["partnerid"] = value }
    fun setPrepayId(value: String) { fields["prepayid"] = value }
    fun setPackage(value: String) { fields["package"] = value }
    fun setNonceStr(value: String) { fields["noncestr"] = value }
    fun setTimeStamp(value: String) { fields["timestamp"] = value }
    fun setSign(value: String) { fields["sign"] = value }
}
