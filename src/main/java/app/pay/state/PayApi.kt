/*
 * Declares Retrofit POST endpoints for order submission, order query and payment submission, each
 * taking its URL path at call time.
 */
package app.pay.state

import retrofit2.Call as ApiCall
import selviria.pay.core.extra.BaseModel
import selviria.pay.core.extra.Order
import selviria.pay.core.extra.PayModel
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PayApi {
    /**
     * Because encoded = true, slashes in paths such as common/order/submit are not escaped.
     */
    @POST("{path}")
    fun submitOrder(@Path("path", encoded = true) path: String, @Body model: Order): ApiCall<JSONObject>?

    @POST("{path}")
    fun queryOrder(@Path("path", encoded = true) path: String, @Body model: Order): ApiCall<JSONObject>?

    /**
     * 提交支付请求
     *
     * @param path 支付请求路径
     */
    @POST("{path}")
    fun submitPay(@Path("path", encoded = true) path: String, @Body model: PayModel): ApiCall<BaseModel<Order>>?
}
