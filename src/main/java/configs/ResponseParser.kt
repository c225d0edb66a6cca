package configs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zm.base.repository.http.okhttp.HttpResponse
import entity.BaseEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Readers of the backend's envelope {error_code, error_message, data} in [HttpResponse.data]
 * (the raw body). error_code 0 is success.
 */
private val gson = Gson()

private fun HttpResponse.envelope(): JSONObject? = try {
    JSONObject(data)
} catch (e: Exception) {
    null
}

/** error_code, or null when the body is no envelope. */
fun HttpResponse.getStateCode(): Int? = envelope()?.takeIf { it.has("error_code") }?.optInt("error_code")

fun HttpResponse.getResponseCode(): Int? = getStateCode()

fun HttpResponse.getErrorCode(): Int? = getStateCode()

val HttpResponse.responseCode: Int? @JvmName("responseCodeProperty") get() = getStateCode()

fun responseCode(response: HttpResponse): Int? = response.getStateCode()

/** error_message, or null when the body is no envelope or has none. */
fun HttpResponse.getErrorMessage(): String? =
    envelope()?.takeIf { it.has("error_message") && !it.isNull("error_message") }?.optString("error_message")

val HttpResponse.responseMessage: String? get() = getErrorMessage()

fun responseMessage(response: HttpResponse): String? = response.getErrorMessage()

/**
 * data as a [cls]; a missing or non-object data gives an empty one. A [BaseEntity] also gets the
 * envelope's error_code and error_message.
 */
fun <T> HttpResponse.parseEntity(cls: Class<T>): T {
    val data = envelope()?.opt("data")
    val entity = gson.fromJson(if (data is JSONObject) data.toString() else "{}", cls)
    if (entity is BaseEntity) {
        entity.errorCode = getStateCode()
        entity.errorMessage = getErrorMessage()
    }
    return entity
}

fun <T> HttpResponse.parseData(cls: Class<T>): T = parseEntity(cls)

fun <T> parseBody(response: HttpResponse, cls: Class<T>): T = response.parseEntity(cls)

/** data as a [cls], or null when the body carries no data object. */
fun <T> parseResponse(response: HttpResponse, cls: Class<T>): T? =
    if (response.envelope()?.opt("data") is JSONObject) response.parseEntity(cls) else null

/** data as a list of [cls], or null when data is no array. */
fun <T> HttpResponse.parseList(cls: Class<T>): List<T>? {
    val data = envelope()?.opt("data") as? JSONArray ?: return null
    return gson.fromJson(data.toString(), TypeToken.getParameterized(List::class.java, cls).type)
}
