/*
 * Exposes a JSONObject's entries as a lazy sequence of key-value pairs.
 */
package app.util

import kotlin.Pair

import org.json.JSONObject

fun JSONObject.asSequence(): Sequence<Pair<String, Any>> = JsonObjectSequence(this)
