/*
 * Thin wrappers over Gson. Every call builds a new Gson instance, so no state is shared between
 * calls. fromJsonList first parses the text into a list of JsonObject, then converts each element
 * to the requested class.
 */
package app.agile.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtils {

    fun parse(json: String?): Any? = JsonParser().parse(json)

    fun <T> fromJson2(json: String?, typeOfT: Type?): T = Gson().fromJson<T>(json, typeOfT)

    fun <T> fromJson4(json: String?, classOfT: Class<T>?): T = Gson().fromJson(json, classOfT)

    fun toJson2(json: Any?, pretty: Boolean): String? =
        if (pretty) GsonBuilder().setPrettyPrinting().create().toJson(json) else Gson().toJson(json)

    fun toJson3(json: Any?): String? = Gson().toJson(json)

    /**
     * This is a prefix and suffix check, not a parse. Any non-empty string starting with "{"
     * passes. One starting with "[" passes only if it ends with "]" or "}". Leading whitespace
     * makes it fail.
     */
    fun isJson(json: String): Boolean =
        !TextUtils.isEmpty(json) &&
            (json.startsWith("{") ||
                        ((json.startsWith("[") && (json.endsWith("]") || json.endsWith("}")))
                )
                )

    fun <T> fromJsonList(json: String?, clazz: Class<T>?): MutableList<T> {
        val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
        val list = Gson().fromJson<ArrayList<JsonObject>>(json, type)
        // A null result from Gson, as for null or empty input, yields a new empty mutable list
        // rather than null.
        if (list != null) {
            val result = ArrayList<T>()
            for (jsonObject in list) {
                result.add(Gson().fromJson(jsonObject, clazz))
            }
            return result
        }
        return ArrayList()
    }
}
