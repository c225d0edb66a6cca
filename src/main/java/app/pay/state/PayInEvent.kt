package app.pay.state

/**
 * 支付内部事件类
 * 用于在支付流程中传递内部事件数据
 */
class PayInEvent
