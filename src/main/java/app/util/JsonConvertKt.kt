/*
 * Recursively converts org.json arrays and objects into plain Kotlin List and Map values; other
 * elements, including JSONObject.NULL, pass through unchanged.
 */
package app.util

import org.json.JSONArray
import org.json.JSONObject

fun toList(json: JSONArray): List<Any> = json.asSequence().map {
        when (it) {
            is JSONArray -> toList(it)
            is JSONObject -> toMap(it)
            else -> it
        }
    }.toList()

fun toMap(json: JSONObject): Map<String, Any> = json.asSequence().associate {
            val (_, value) = it
            it.copy(
                second = if (value is JSONObject) toMap(value) else if (value is JSONArray) toList(value) else value
            )
        }
