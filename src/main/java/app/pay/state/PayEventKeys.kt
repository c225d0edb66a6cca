package app.pay.state

/**
 * 支付事件键常量
 * 统一管理所有支付事件的标识符
 */
object PayEventKeys {
    
    // 虚拟渠道标识
    const val VIRTUAL_CHANNEL = "vi"
    
    // 支付流程事件
    const val PAY_START = "pt_s" // pay start
    /**
     * Each code must stay unique. These codes are reported as event names, and two events sharing
     * a code could not be told apart.
     */
    const val PAY_CANCEL = "pc_c" // pay cancel
    const val ORDER_RESULT = "os_r" // order result
    const val ORDER_SUCCESS = "os_ss" // order success response
    const val PAY_RESULT = "p_r" // pay response
    const val PAY_RESULT_WAIT = "p_rw_ss" // pay response wait
    const val PAY_RESULT_FAIL = "p_rw_f" // pay response wait failed
    const val PAY_SUCCESS_STATE = "p_ss" // pay success
    const val PAY_FAIL_STATE = "p_f" // pay failed
    const val PAY_CLOSE = "pp_c" // pay popup close
    
    // 支付渠道标识
    const val WECHAT_CHANNEL = "wx" // wechat payment
    const val ALIPAY_CHANNEL = "ali" // alipay payment
}
