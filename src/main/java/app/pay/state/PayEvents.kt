/*
 * Returns the shared PaySuccessEvent object typed as LiveEventWrapper<Float>.
 */
package app.pay.state

/**
 * 支付成功事件总线
 * 发送支付成功的金额通知
 */
fun paySuccessBus(): LiveEventWrapper<Float> {
    return PaySuccessEvent
}
