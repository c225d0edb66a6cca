/*
 * Exposes a JSONArray's elements as a lazy Kotlin Sequence.
 */
package app.util

import org.json.JSONArray

fun JSONArray.asSequence(): Sequence<Any> = JsonArraySequence(this)
