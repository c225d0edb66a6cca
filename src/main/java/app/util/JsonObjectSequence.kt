/*
 * Sequence over a JSONObject's entries; each iterator() call restarts key iteration.
 */
package app.util

import kotlin.Pair

import org.json.JSONObject

internal class JsonObjectSequence(val json: JSONObject) : Sequence<Pair<String, Any>> {
    override fun iterator() = JsonObjectIterator(this)
}
