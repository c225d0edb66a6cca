package pay.core

/**
 * 支付相关接口路径配置
 * 用于配置不同场景下的接口路径，支持自定义路径
 *
 * @property submitOrderPath 提交订单接口路径，默认值："common/order/submit"
 * @property queryOrderPath 查询订单接口路径，默认值："common/order/query"
 */
data class PathConfig(
    /**
     * 提交订单接口路径
     */
    var submitOrderPath: String = "common/order/submit",

    /**
     * 查询订单接口路径
     */
    var queryOrderPath: String = "common/order/query",
)
