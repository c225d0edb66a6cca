/*
 * Gson-mapped payment order; the JSON key "package" lands in pack because package is a Kotlin
 * keyword, and every field has a default.
 */
package selviria.pay.core.extra

import com.google.gson.annotations.SerializedName

data class Order(
    val status: Int = 1,
    val msg: String = "",
    val app_id: String = "",
    val partner_id: String = "",
    val prepay_id: String = "",
    @SerializedName("package")
    val pack: String = "",
    val timestamp: Long = 0,
    val sign: String = "",
    val order_no: String = "",
    val nonce_str: String = ""
)
