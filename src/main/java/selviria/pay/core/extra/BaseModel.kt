/*
 * Generic Gson response envelope mapping error_code and error_message onto code and msg.
 */
package selviria.pay.core.extra

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BaseModel<out T>(
    @SerializedName("error_code")
    val code: Int,
    @SerializedName("error_message")
    val msg: String = "",

    val data: T
)
